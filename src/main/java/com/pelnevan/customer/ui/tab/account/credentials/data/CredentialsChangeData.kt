/*
 * Screen content once loaded: the current email and the state of both forms.
 */
package com.pelnevan.customer.ui.tab.account.credentials.data

import com.pelnevan.customer.common.ui.forms.model.FormUIState

data class CredentialsChangeData(
    val currentEmail: String,
    val emailFormUIState: FormUIState,
    val passwordFormUIState: FormUIState
) {
    companion object
}
