/*
 * Marks the email change as done by setting a success asyncAction and emailChanged to true in one
 * copy.
 */
package com.pelnevan.customer.ui.tab.account.credentials.data

import com.pelnevan.customer.common.domain.datatypes.UiState

class ChangeEmailSucceeded {
    operator fun invoke(state: CredentialsChangeUIState): CredentialsChangeUIState = state.copy(asyncAction = UiState.success(), emailChanged = true)
}
