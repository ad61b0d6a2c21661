/*
 * Copies the password form's UI state into the screen data through WithPassword and marks the
 * asynchronous action successful.
 */
package com.pelnevan.customer.ui.tab.account.credentials.data

import com.pelnevan.customer.common.domain.datatypes.UiState
import com.pelnevan.customer.common.entities.form.FormValidation

class ChangePasswordMapped(private val form: FormValidation) {
    operator fun invoke(state: CredentialsChangeUIState): CredentialsChangeUIState =
        state.copy(data = state.data.map(WithPassword(form)), asyncAction = UiState.success())
}
