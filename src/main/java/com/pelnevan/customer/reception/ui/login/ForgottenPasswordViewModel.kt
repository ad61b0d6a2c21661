/*
 * Holds the forgotten-password screen state and runs the reset request. recoverPassword marks the
 * state as in progress, awaits the repository and then records the outcome in one update. The
 * state is exposed read-only. refresh only clears a shown error and leaves the progress and
 * success flags as they are.
 */
package com.pelnevan.customer.reception.ui.login

import androidx.lifecycle.ViewModel
import androidx.lifecycle.viewModelScope
import com.pelnevan.customer.common.data.user.UserRepository
import com.pelnevan.customer.common.ui.composables.StateHolder
import com.pelnevan.customer.common.utils.UiError
import kotlinx.coroutines.flow.MutableStateFlow
import kotlinx.coroutines.flow.StateFlow
import kotlinx.coroutines.flow.asStateFlow
import kotlinx.coroutines.flow.update
import kotlinx.coroutines.launch

class ForgottenPasswordViewModel(
    private val userRepository: UserRepository
) : ViewModel(), StateHolder {

    private val mutableState = MutableStateFlow(ForgottenPasswordUiState())
    override val state: StateFlow<ForgottenPasswordUiState> = mutableState.asStateFlow()

    override fun refresh() {
        mutableState.update {
            it.copy(error = null)
        }
    }

    /**
     * Each call launches a new coroutine in viewModelScope, so it is cancelled when the ViewModel
     * is cleared. The error's retry action calls this method again with the same email.
     */
    fun recoverPassword(email: String) {
        viewModelScope.launch {
            mutableState.update {
                it.copy(isInProgress = true)
            }

            val response = userRepository.requestPasswordReset(email)

            // Progress, error and success are written in a single update, so the end of the
            // request and its result arrive as one state change. recoverySuccess mirrors
            // response.isSuccessful.
            mutableState.update {
                it.copy(
                    isInProgress = false,
                    error = UiError.create(response) { recoverPassword(email) },
                    recoverySuccess = response.isSuccessful
                )
            }
        }
    }
}
