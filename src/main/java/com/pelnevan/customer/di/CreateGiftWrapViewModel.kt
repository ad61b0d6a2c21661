/*
 * Builds a GiftWrapViewModel from four positional call-site parameters and four repositories from
 * the Koin scope, with invoke delegating to createGiftWrapViewModel.
 */
package com.pelnevan.customer.di

import com.pelnevan.customer.common.data.form.FormRepository
import com.pelnevan.customer.common.data.product.ProductsRepository
import com.pelnevan.customer.common.data.purchase.cart.CartRepository
import com.pelnevan.customer.common.data.purchase.wrap.GiftWrapRepository
import com.pelnevan.customer.ui.tab.products.giftwrap.data.GiftWrapViewModel
import org.koin.core.parameter.ParametersHolder
import org.koin.core.scope.Scope

/**
 * The Function2 supertype lets this object be passed wherever a (Scope, ParametersHolder) -> GiftWrapViewModel
 * function is expected.
 */
internal object CreateGiftWrapViewModel : Function2<Scope, ParametersHolder, GiftWrapViewModel> {
    fun createGiftWrapViewModel(scope: Scope, parameters: ParametersHolder): GiftWrapViewModel {
        // Callers must supply values for indices 0 through 3 in constructor order. After those,
        // ProductsRepository, CartRepository, FormRepository and GiftWrapRepository are resolved
        // in that sequence to match the constructor.
        return GiftWrapViewModel(parameters.get(0), parameters.get(1), parameters.get(2), parameters.get(3), scope.get(ProductsRepository::class, null, null), scope.get(CartRepository::class, null, null), scope.get(FormRepository::class, null, null), scope.get(GiftWrapRepository::class, null, null))
    }

    override fun invoke(scope: Scope, parameters: ParametersHolder): GiftWrapViewModel {
        return createGiftWrapViewModel(scope, parameters)
    }
}
