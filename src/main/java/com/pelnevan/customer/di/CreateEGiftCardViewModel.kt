/*
 * Creates an EGiftCardViewModel from FormRepository and EGiftCardRepository taken from the Koin
 * scope, with nothing read from the call-site parameters.
 */
package com.pelnevan.customer.di

import com.pelnevan.customer.common.data.egiftcard.EGiftCardRepository
import com.pelnevan.customer.common.data.form.FormRepository
import com.pelnevan.customer.ui.tab.account.egiftcards.data.EGiftCardViewModel
import org.koin.core.parameter.ParametersHolder
import org.koin.core.scope.Scope

internal object CreateEGiftCardViewModel : Function2<Scope, ParametersHolder, EGiftCardViewModel> {
    fun createEGiftCardViewModel(scope: Scope, parameters: ParametersHolder): EGiftCardViewModel {
        // scope.get throws if either repository has no definition visible from this scope, so both
        // must be declared before this view model is requested.
        return EGiftCardViewModel(scope.get(FormRepository::class, null, null), scope.get(EGiftCardRepository::class, null, null))
    }

    override fun invoke(scope: Scope, parameters: ParametersHolder): EGiftCardViewModel {
        return createEGiftCardViewModel(scope, parameters)
    }
}
