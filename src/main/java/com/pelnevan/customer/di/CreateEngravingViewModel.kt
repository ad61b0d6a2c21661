/*
 * Builds an EngravingViewModel from three positional call-site parameters plus five repositories
 * resolved in the Koin scope. invoke delegates to createEngravingViewModel, so the object can be
 * registered directly as a definition.
 */
package com.pelnevan.customer.di

import com.pelnevan.customer.common.data.ConfigRepository
import com.pelnevan.customer.common.data.engraving.EngravingRepository
import com.pelnevan.customer.common.data.form.FormRepository
import com.pelnevan.customer.common.data.product.ProductsRepository
import com.pelnevan.customer.common.data.purchase.cart.CartRepository
import com.pelnevan.customer.ui.tab.products.engraving.data.EngravingViewModel
import org.koin.core.parameter.ParametersHolder
import org.koin.core.scope.Scope

internal object CreateEngravingViewModel : Function2<Scope, ParametersHolder, EngravingViewModel> {
    fun createEngravingViewModel(scope: Scope, parameters: ParametersHolder): EngravingViewModel {
        // The first three constructor arguments come from parameters by index. FormRepository,
        // ProductsRepository, ConfigRepository, CartRepository and EngravingRepository are then
        // resolved in that order. Reordering the constructor means updating these indices and
        // lookups together.
        return EngravingViewModel(parameters.get(0), parameters.get(1), parameters.get(2), scope.get(FormRepository::class, null, null), scope.get(ProductsRepository::class, null, null), scope.get(ConfigRepository::class, null, null), scope.get(CartRepository::class, null, null), scope.get(EngravingRepository::class, null, null))
    }

    override fun invoke(scope: Scope, parameters: ParametersHolder): EngravingViewModel {
        return createEngravingViewModel(scope, parameters)
    }
}
