/*
 * Holds the screen state for one enrollment form: its variant, the form field state, a success
 * flag, and the progress and error values that BaseUiState requires.
 */
package com.pelnevan.customer.ui.tab.rewards

import com.pelnevan.customer.common.ui.forms.model.FormUIState
import com.pelnevan.customer.common.utils.BaseUiState
import com.pelnevan.customer.common.utils.UiError

data class CardEnrollmentUiState(
    val type: CardEnrollmentType,
    val formUiState: FormUIState = FormUIState(),
    val hasEnrolledSuccessfully: Boolean = false,
    override val isInProgress: Boolean = false,
    override val error: UiError? = null,
) : BaseUiState
