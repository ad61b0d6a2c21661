/*
 * Resets asyncAction to Empty, whatever it held before, and leaves every other field as it was.
 */
package com.pelnevan.customer.ui.tab.account.credentials.data

import com.pelnevan.customer.common.domain.datatypes.UiState

class DismissErrorsState(){
    operator fun invoke(state: CredentialsChangeUIState) = state.copy(asyncAction = UiState.Empty)
}
