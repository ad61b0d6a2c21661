/*
 * Runs account deletion and exposes its progress as a read-only StateFlow of UIState.
 * deleteAccount first asks UserRepository to send a deletion email using parameters from
 * ConfigRepository. If that returns LoadingState, it deactivates the session, logs out and raises
 * the message dialog flag. Failures at either step end up as a UiError in the state, and refresh
 * clears it again.
 */
package com.pelnevan.customer.ui.tab.account.delete

import androidx.lifecycle.ViewModel
import androidx.lifecycle.viewModelScope
import com.gartetra.asw.consumer2.utils.AccountDeletionConfig
import com.pelnevan.customer.FalseFlags
import com.pelnevan.customer.common.AppConfigKey
import com.pelnevan.customer.common.data.ConfigRepository
import com.pelnevan.customer.common.data.user.UserRepository
import com.pelnevan.customer.common.ui.composables.StateHolder
import com.pelnevan.customer.common.utils.ErrorStatus
import com.pelnevan.customer.common.utils.UiError
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.flow.MutableStateFlow
import kotlinx.coroutines.flow.StateFlow
import kotlinx.coroutines.flow.asStateFlow
import kotlinx.coroutines.flow.update
import kotlinx.coroutines.launch

internal class AccountDeleteViewModel(
    private val userRepository: UserRepository,
    private val configRepository: ConfigRepository
) : ViewModel(), StateHolder {

    /**
     * Only this class writes mutableState; outside code sees it through state.
     */
    private val mutableState = MutableStateFlow(UIState())

    override val state: StateFlow<UIState> = mutableState.asStateFlow()

    fun deleteAccount() {
        // The update calls change the StateFlow atomically, so this coroutine can write state from
        // Dispatchers.Default.
        viewModelScope.launch(Dispatchers.Default) {
            mutableState.update { uiState ->
                uiState.copy(isInProgress = true)
            }
            // The result is null when the deletion parameters are missing from the config or
            // cannot be parsed.
            val state = sendEmailDeactivateAccount()
            when (state) {
                // Only LoadingState leads on to deactivation. Error stores its exception, and null
                // or any other state changes nothing except the progress flag below.
                UserRepository.DeletionEmailState.LoadingState -> deactivateAccount()
                is UserRepository.DeletionEmailState.Error -> mutableState.update { uiState ->
                    uiState.copy(error = UiError(state.exception))
                }
                else -> Unit
            }
            // This runs after deactivateAccount has returned, so the progress flag drops only once
            // every step is done.
            mutableState.update { uiState ->
                uiState.copy(isInProgress = false)
            }
        }
    }

    /**
     * Logout and the message dialog follow only a successful deactivation of the account on the
     * server (UserRepository.refreshUserSession posts users/current/deactivate). Otherwise the
     * response becomes the shown error.
     */
    private suspend fun deactivateAccount() {
        val response = userRepository.refreshUserSession()
        if (response.isSuccessful) {
            userRepository.logout()

            mutableState.update { uiState ->
                uiState.copy(showMessageDialog = true)
            }
        } else {
            mutableState.update { uiState ->
                uiState.copy(error = UiError.UiErrorFactory.fromApiError(response))
            }
        }
    }

    /**
     * If the skip flag is set, the method returns LoadingState straight away, so deleteAccount
     * goes directly to deactivation and no email is sent.
     */
    private suspend fun sendEmailDeactivateAccount(): UserRepository.DeletionEmailState? {
        if (FalseFlags.SKIP_DELETION_EMAIL == true) {
            return UserRepository.DeletionEmailState.LoadingState
        }
        // The configuration's maps are not HashMaps, so the parameters are copied into one.
        val rawData = (configRepository.getValue(AppConfigKey.DeleteAccountParameters) as Map<String, String>?)?.let { HashMap(it) }
        val params = AccountDeletionConfig.fromMap(rawData ?: return null) ?: return null
        return userRepository.sendDeletionEmail(params)
    }

    /**
     * Only the error is cleared here; the progress and dialog flags keep their values.
     */
    override fun refresh() {
        mutableState.update { uiState ->
            uiState.copy(error = null)
        }
    }

    /**
     * The defaults describe an idle screen: nothing in progress, no error and no dialog.
     */
    data class UIState(
        val isInProgress: Boolean = false,
        override val error: UiError? = null,
        val showMessageDialog: Boolean = false
    ) : ErrorStatus {
        override fun hasError(): Boolean = isInProgress
    }
}
