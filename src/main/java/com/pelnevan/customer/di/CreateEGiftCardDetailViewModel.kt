package com.pelnevan.customer.di

import com.pelnevan.customer.common.data.ConfigRepository
import com.pelnevan.customer.common.data.form.FormRepository
import com.pelnevan.customer.common.data.product.ProductsRepository
import com.pelnevan.customer.common.data.purchase.cart.CartRepository
import com.pelnevan.customer.ui.tab.products.gdp.data.EGiftCardDetailViewModel
import org.koin.core.parameter.a
import org.koin.core.scope.Scope

internal object CreateEGiftCardDetailViewModel : Function2<Scope, a, EGiftCardDetailViewModel> {
    fun createEGiftCardDetailViewModel(single: Scope, it: a): EGiftCardDetailViewModel {
        // Positions 0 and 1 fill the first two arguments; the repositories follow as form,
        // products, config, cart, matching the engraving factory's order without its last one.
        return EGiftCardDetailViewModel(it.a(0), it.a(1), single.b(FormRepository::class, null, null), single.b(ProductsRepository::class, null, null), single.b(ConfigRepository::class, null, null), single.b(CartRepository::class, null, null))
    }

    override fun invoke(scope: Scope, parameters: a): EGiftCardDetailViewModel {
        return createEGiftCardDetailViewModel(scope, parameters)
    }
}
