/*
 * Marks an email change as in progress by copying the state with a Loading asyncAction; nothing
 * else changes.
 */
package com.pelnevan.customer.ui.tab.account.credentials.data

import com.pelnevan.customer.common.domain.datatypes.UiState

class ChangeEmailLoading() {
    operator fun invoke(state: CredentialsChangeUIState): CredentialsChangeUIState = state.copy(asyncAction = UiState.Loading())
}
