/*
 * Applies a completed email form to the screen data and marks the asynchronous action successful.
 * Both happen in one copy, with WithUidAndEmail doing the data mapping.
 */
package com.pelnevan.customer.ui.tab.account.credentials.data

import com.gartetra.asw.consumer2.network.model.user.User
import com.pelnevan.customer.common.domain.datatypes.UiState
import com.pelnevan.customer.common.entities.form.FormValidation

class ChangeEmailMapped(private val user: User?, private val form: FormValidation) {
    operator fun invoke(state: CredentialsChangeUIState): CredentialsChangeUIState =
        state.copy(data = state.data.map(WithUidAndEmail(user, form)), asyncAction = UiState.success())
}
