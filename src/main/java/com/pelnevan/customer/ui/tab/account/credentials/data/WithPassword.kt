/*
 * A function object that ChangePasswordMapped passes to map; it replaces only passwordFormUIState
 * with the form's UI state.
 */
package com.pelnevan.customer.ui.tab.account.credentials.data

import com.pelnevan.customer.common.entities.form.FormValidation

class WithPassword(private val form: FormValidation) : (CredentialsChangeData) -> CredentialsChangeData {
    override fun invoke(it: CredentialsChangeData): CredentialsChangeData {
        return it.copy(passwordFormUIState = form.formUIState)
    }
}
