/*
 * Builds the loaded screen state from email and password form steps that were already fetched,
 * plus a pending user lookup. Invoking it wraps each step list in a new FormUIState and awaits the
 * user. It then stores both forms and the user's uid as a successful CredentialsChangeData.
 */
package com.pelnevan.customer.ui.tab.account.credentials.data

import com.gartetra.asw.consumer2.network.model.user.User
import com.pelnevan.customer.common.domain.datatypes.success
import com.pelnevan.customer.common.entities.error.requireNonNullOrThrow
import com.pelnevan.customer.common.ui.forms.model.FormStep
import com.pelnevan.customer.common.ui.forms.model.FormUIState
import kotlinx.coroutines.Deferred

data class GetDataResultLambda(
    private val emailSteps: List<FormStep>,
    private val passwordSteps: List<FormStep>,
    private val userDeferred: Deferred<User?>
) {
    suspend operator fun invoke(scope: CredentialsChangeUIState): CredentialsChangeUIState {
        val emailFormUIState = FormUIState(steps = emailSteps)
        val passwordFormUIState = FormUIState(
            steps = passwordSteps
        )
        // A null user or a null uid is passed to requireNonNullOrThrow before any new state is
        // returned.
        return scope.copy(
            data = CredentialsChangeData(
                userFirebaseId = userDeferred.await()?.uid.requireNonNullOrThrow(),
                emailFormUIState = emailFormUIState,
                passwordFormUIState = passwordFormUIState
            ).success()
        )
    }
}
