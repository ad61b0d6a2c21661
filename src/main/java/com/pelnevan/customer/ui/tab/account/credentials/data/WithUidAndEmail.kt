/*
 * A function object that ChangeEmailMapped passes to map; it sets currentEmail from the user and
 * emailFormUIState from the form.
 */
package com.pelnevan.customer.ui.tab.account.credentials.data

import com.gartetra.asw.consumer2.network.model.user.User
import com.pelnevan.customer.common.entities.form.FormValidation

class WithUidAndEmail(private val user: User?, private val form: FormValidation) :
    (CredentialsChangeData) -> CredentialsChangeData {
    override fun invoke(it: CredentialsChangeData): CredentialsChangeData {
        // When user is null, the previous currentEmail is kept, but the form state is still
        // replaced.
        return it.copy(currentEmail = user?.uid ?: it.currentEmail, emailFormUIState = form.formUIState)
    }
}
