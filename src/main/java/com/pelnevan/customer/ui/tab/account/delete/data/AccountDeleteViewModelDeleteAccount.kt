/*
 * Deletes the account on Dispatchers.Default: emits loading, sends the deactivation email, logs
 * out, clears the session, then emits success; failures emit an error state.
 */
package com.pelnevan.customer.ui.tab.account.delete.data

import com.pelnevan.customer.common.ext.runSafely
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.withContext

internal suspend fun AccountDeleteViewModel.deleteAccount() = runSafely(
    {
        withContext(Dispatchers.Default) {
            collectingLoadingAndWait()

            // Runs only after the email call returns, so a throw there skips logout.
            with(userRepository) {
                logout()
                clearSession()
            }
            emit {
                collectingSuccess()
            }
        }
    },
    { error ->
        emit {
            collectingError(error)
        }
    },
    false,
)

private suspend fun AccountDeleteViewModel.collectingLoadingAndWait() {
    emit {
        collectingLoading()
    }
    sendEmailDeactivateAccount()
}
