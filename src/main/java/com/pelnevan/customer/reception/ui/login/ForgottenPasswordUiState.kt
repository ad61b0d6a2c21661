/*
 * Holds the forgotten-password screen's progress flag, error and a flag set once recovery
 * succeeds.
 */
package com.pelnevan.customer.reception.ui.login

import com.pelnevan.customer.common.utils.BaseUiState
import com.pelnevan.customer.common.utils.UiError

data class ForgottenPasswordUiState(
    override val isInProgress: Boolean = false,
    override val error: UiError? = null,
    val recoverySuccess: Boolean = false,
) : BaseUiState
