/*
 * Builds an EGiftCardDetailViewModel for Koin by combining two caller-supplied parameters with
 * four repositories resolved from the scope. invoke forwards to the named factory method, so the
 * object works as a definition function.
 */
package com.pelnevan.customer.di

import com.pelnevan.customer.common.data.ConfigRepository
import com.pelnevan.customer.common.data.form.FormRepository
import com.pelnevan.customer.common.data.product.ProductsRepository
import com.pelnevan.customer.common.data.purchase.cart.CartRepository
import com.pelnevan.customer.ui.tab.products.gdp.data.EGiftCardDetailViewModel
import org.koin.core.parameter.ParametersHolder
import org.koin.core.scope.Scope

internal object CreateEGiftCardDetailViewModel : Function2<Scope, ParametersHolder, EGiftCardDetailViewModel> {
    fun createEGiftCardDetailViewModel(scope: Scope, parameters: ParametersHolder): EGiftCardDetailViewModel {
        // parameters.get(0) and get(1) are positional, so the caller must pass them in the order
        // of the constructor's first two arguments. Passing fewer values makes Koin fail here.
        return EGiftCardDetailViewModel(parameters.get(0), parameters.get(1), scope.get(FormRepository::class, null, null), scope.get(ProductsRepository::class, null, null), scope.get(ConfigRepository::class, null, null), scope.get(CartRepository::class, null, null))
    }

    override fun invoke(scope: Scope, parameters: ParametersHolder): EGiftCardDetailViewModel {
        return createEGiftCardDetailViewModel(scope, parameters)
    }
}
