package com.pelnevan.customer.reception.ui.registration.data

import com.pelnevan.customer.common.domain.datatypes.UiState

data class RegistrationFormUIState(
    val formUIState: UiState<*> = UiState.Empty.EMPTY,
    val registration: UiState<*> = UiState.Empty.EMPTY,
    val showWarning: Boolean = false,
    val login: Boolean = false
) {
    companion object
}
