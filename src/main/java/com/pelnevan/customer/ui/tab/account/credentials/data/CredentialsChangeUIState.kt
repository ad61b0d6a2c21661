/*
 * Whole screen state; data and asyncAction start as UiState.Empty and both changed flags start
 * false.
 */
package com.pelnevan.customer.ui.tab.account.credentials.data

import com.pelnevan.customer.common.domain.datatypes.UiState

data class CredentialsChangeUIState(
    val data: UiState<CredentialsChangeData> = UiState.Empty,
    val emailChanged: Boolean = false,
    val passwordChanged: Boolean = false,
    val asyncAction: UiState<*> = UiState.Empty
) {
    companion object
}
