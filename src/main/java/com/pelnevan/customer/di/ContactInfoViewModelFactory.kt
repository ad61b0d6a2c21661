/*
 * Builds a ContactInfoViewModel for Koin by resolving the user and form repositories from the
 * scope. Any parameters the caller supplies are ignored.
 */
package com.pelnevan.customer.di

import com.pelnevan.customer.common.data.form.FormRepository
import com.pelnevan.customer.common.data.user.UserRepository
import com.pelnevan.customer.ui.tab.account.contactinfo.ContactInfoViewModel
import org.koin.core.parameter.ParametersHolder
import org.koin.core.scope.Scope

internal object ContactInfoViewModelFactory {
    /**
     * Each repository is resolved by class alone, with no qualifier, so whichever single
     * definition the scope holds is used.
     */
    fun createContactInfoViewModel(scope: Scope, params: ParametersHolder): ContactInfoViewModel =
        ContactInfoViewModel(
            userRepository = scope.get(UserRepository::class, null, null),
            formRepository = scope.get(FormRepository::class, null, null)
        )
}
