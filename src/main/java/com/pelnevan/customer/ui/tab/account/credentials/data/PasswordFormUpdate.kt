/*
 * Swaps in a new password form state, leaving the email form and current email unchanged.
 */
package com.pelnevan.customer.ui.tab.account.credentials.data

import com.pelnevan.customer.common.ui.forms.model.FormUIState

internal fun passwordFormUpdate(
    formState: FormUIState,
    state: CredentialsChangeUIState
) = state.copy(
    data = state.data.map {
        it.copy(
            passwordFormUIState = formState
        )
    }
)
