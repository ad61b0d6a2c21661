/*
 * Creates an EGiftCardUpdateViewModel from three positional call-site parameters and three
 * repositories taken from the Koin scope. invoke only delegates to createEGiftCardUpdateViewModel.
 */
package com.pelnevan.customer.di

import com.pelnevan.customer.common.data.ConfigRepository
import com.pelnevan.customer.common.data.form.FormRepository
import com.pelnevan.customer.common.data.product.ProductsRepository
import com.pelnevan.customer.common.ui.composables.egiftcard.update.data.EGiftCardUpdateViewModel
import org.koin.core.parameter.ParametersHolder
import org.koin.core.scope.Scope

internal object CreateEGiftCardUpdateViewModel : Function2<Scope, ParametersHolder, EGiftCardUpdateViewModel> {
    fun createEGiftCardUpdateViewModel(scope: Scope, parameters: ParametersHolder): EGiftCardUpdateViewModel {
        // Indices 0 to 2 map onto the first three constructor arguments. Each repository lookup
        // passes null parameters, so none of the caller's values reach those dependencies.
        return EGiftCardUpdateViewModel(parameters.get(0), parameters.get(1), parameters.get(2), scope.get(FormRepository::class, null, null), scope.get(ProductsRepository::class, null, null), scope.get(ConfigRepository::class, null, null))
    }

    override fun invoke(scope: Scope, parameters: ParametersHolder): EGiftCardUpdateViewModel {
        return createEGiftCardUpdateViewModel(scope, parameters)
    }
}
