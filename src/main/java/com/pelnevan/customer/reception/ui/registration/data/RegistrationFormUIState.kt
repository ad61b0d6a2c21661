/*
 * Immutable registration screen state: form and submission as UiState values starting Empty, plus
 * warning and login flags defaulting false.
 */
package com.pelnevan.customer.reception.ui.registration.data

import com.pelnevan.customer.common.domain.datatypes.UiState
import com.pelnevan.customer.common.ui.forms.model.FormUIState

data class RegistrationFormUIState(
    val formUIState: UiState<FormUIState> = UiState.Empty,
    val registration: UiState<Unit> = UiState.Empty,
    val showWarning: Boolean = false,
    val login: Boolean = false
) {
    /**
     * Kept so extensions like buildRegistrationForm can attach to the type.
     */
    companion object
}
