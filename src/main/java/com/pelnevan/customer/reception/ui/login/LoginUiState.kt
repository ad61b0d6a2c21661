/*
 * Holds the two-step login form's fields and flags; isEmailValid chooses the step, and
 * emailErrorMessage carries local validation text, not network errors.
 */
package com.pelnevan.customer.reception.ui.login

import com.pelnevan.customer.common.utils.BaseUiState
import com.pelnevan.customer.common.utils.UiError

data class LoginUiState(
    override val isInProgress: Boolean = false,
    override val error: UiError? = null,
    val email: String = "",
    val password: String = "",
    val isEmailValid: Boolean = false,
    val emailErrorMessage: String? = null,
    val isLoggedIn: Boolean = false,
) : BaseUiState
