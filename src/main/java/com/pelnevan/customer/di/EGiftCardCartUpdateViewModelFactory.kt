/*
 * Assembles the e-gift-card cart update view model for Koin from four repositories resolved out of
 * the given scope: form, products, config and cart. Caller parameters are not used.
 */
package com.pelnevan.customer.di

import com.pelnevan.customer.common.data.ConfigRepository
import com.pelnevan.customer.common.data.form.FormRepository
import com.pelnevan.customer.common.data.product.ProductsRepository
import com.pelnevan.customer.common.data.purchase.cart.CartRepository
import com.pelnevan.customer.common.ui.composables.egiftcard.update.data.EGiftCardCartUpdateViewModel
import org.koin.core.parameter.ParametersHolder
import org.koin.core.scope.Scope

internal object EGiftCardCartUpdateViewModelFactory {
    /**
     * Each scope.get resolves by class with no qualifier or parameters, in the order written here;
     * if any repository has no definition, Koin throws and no view model is built.
     */
    fun createEGiftCardCartUpdateViewModel(scope: Scope, params: ParametersHolder): EGiftCardCartUpdateViewModel =
        EGiftCardCartUpdateViewModel(
            formRepository = scope.get(FormRepository::class, null, null),
            productsRepository = scope.get(ProductsRepository::class, null, null),
            configRepository = scope.get(ConfigRepository::class, null, null),
            cartRepository = scope.get(CartRepository::class, null, null)
        )
}
