package com.pelnevan.customer.ui.tab.account.credentials.data

import com.pelnevan.customer.common.ui.forms.model.FormUIState

/**
 * Replaces the email form state inside the loaded data, if any.
 */
data class EmailFormActionLambda(private val form: FormUIState) {
    suspend operator fun invoke(scope: CredentialsChangeUIState): CredentialsChangeUIState {
        return scope.copy(
            data = scope.data.map {
                // Only the email form is replaced; the password form and userFirebaseId are
                // carried over unchanged.
                it.copy(emailFormUIState = form)
            }
        )
    }
}
