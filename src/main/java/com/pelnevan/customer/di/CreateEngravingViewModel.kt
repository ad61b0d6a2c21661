package com.pelnevan.customer.di

import com.pelnevan.customer.common.data.ConfigRepository
import com.pelnevan.customer.common.data.engraving.EngravingRepository
import com.pelnevan.customer.common.data.form.FormRepository
import com.pelnevan.customer.common.data.product.ProductsRepository
import com.pelnevan.customer.common.data.purchase.cart.CartRepository
import com.pelnevan.customer.ui.tab.products.engraving.data.EngravingViewModel
import org.koin.core.parameter.a
import org.koin.core.scope.Scope

internal object CreateEngravingViewModel : Function2<Scope, a, EngravingViewModel> {
    fun createEngravingViewModel(single: Scope, engravingParams: a): EngravingViewModel {
        // Positions 0 to 2 fill the first three constructor arguments; the five repositories
        // follow in this constructor's order, which differs from the gift wrap factory's order.
        return EngravingViewModel(engravingParams.a(0), engravingParams.a(1), engravingParams.a(2), single.b(FormRepository::class, null, null), single.b(ProductsRepository::class, null, null), single.b(ConfigRepository::class, null, null), single.b(CartRepository::class, null, null), single.b(EngravingRepository::class, null, null))
    }

    override fun invoke(scope: Scope, parameters: a): EngravingViewModel {
        return createEngravingViewModel(scope, parameters)
    }
}
