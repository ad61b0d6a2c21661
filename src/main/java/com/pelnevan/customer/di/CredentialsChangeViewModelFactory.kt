/*
 * Supplies Koin with a CredentialsChangeViewModel wired to the scope's form and user repositories.
 * The injection parameters are not read.
 */
package com.pelnevan.customer.di

import com.pelnevan.customer.common.data.form.FormRepository
import com.pelnevan.customer.common.data.user.UserRepository
import com.pelnevan.customer.ui.tab.account.credentials.data.CredentialsChangeViewModel
import org.koin.core.parameter.ParametersHolder
import org.koin.core.scope.Scope

internal object CredentialsChangeViewModelFactory {
    /**
     * Arguments are passed by name, so their order here need not match the constructor's order;
     * resolution fails if either repository is unregistered.
     */
    fun createCredentialsChangeViewModel(scope: Scope, params: ParametersHolder): CredentialsChangeViewModel =
        CredentialsChangeViewModel(
            formRepository = scope.get(FormRepository::class, null, null),
            userRepository = scope.get(UserRepository::class, null, null)
        )
}
