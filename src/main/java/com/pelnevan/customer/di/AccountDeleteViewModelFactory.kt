/*
 * Builds the account-deletion screen's view model for Koin, resolving the user and config
 * repositories from the calling scope without qualifiers or parameters.
 */
package com.pelnevan.customer.di

import androidx.lifecycle.ViewModel
import com.pelnevan.customer.common.data.ConfigRepository
import com.pelnevan.customer.common.data.user.UserRepository
import com.pelnevan.customer.ui.tab.account.delete.AccountDeleteViewModel
import org.koin.core.parameter.ParametersHolder
import org.koin.core.scope.Scope

internal object AccountDeleteViewModelFactory {
    /**
     * Declared to return ViewModel rather than AccountDeleteViewModel, so callers only see the
     * base type; params is unused.
     */
    fun createAccountDeleteViewModel(scope: Scope, params: ParametersHolder): ViewModel = AccountDeleteViewModel(
        userRepository = scope.get(UserRepository::class, null, null),
        configRepository = scope.get(ConfigRepository::class, null, null)
    )
}
