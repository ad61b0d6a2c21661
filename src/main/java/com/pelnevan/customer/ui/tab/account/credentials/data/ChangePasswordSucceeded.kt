/*
 * Marks the password change as done by setting a success asyncAction and passwordChanged to true
 * in one copy.
 */
package com.pelnevan.customer.ui.tab.account.credentials.data

import com.pelnevan.customer.common.domain.datatypes.UiState

class ChangePasswordSucceeded {
    operator fun invoke(state: CredentialsChangeUIState): CredentialsChangeUIState = state.copy(asyncAction = UiState.success(), passwordChanged = true)
}
