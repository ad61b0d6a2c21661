/*
 * Returns a new GuestOperationViewModel with no dependencies, so the scope and params arguments go
 * unused.
 */
package com.pelnevan.customer.di

import com.pelnevan.customer.reception.ui.shared.data.GuestOperationViewModel
import org.koin.core.parameter.ParametersHolder
import org.koin.core.scope.Scope

internal object GuestOperationViewModelFactory {
    /**
     * Nothing is resolved from Koin here.
     */
    fun createGuestOperationViewModel(scope: Scope, params: ParametersHolder): GuestOperationViewModel {
        return GuestOperationViewModel()
    }
}
