package com.pelnevan.customer.ui.tab.account.credentials.data

import com.pelnevan.customer.common.domain.datatypes.UiState

/**
 * Puts the screen data into the loading state.
 */
class GetDataLoadingLambda {
    suspend operator fun invoke(scope: CredentialsChangeUIState): CredentialsChangeUIState {
        // Replaces any loaded data, including half-filled forms; other fields of scope are kept.
        return scope.copy(data = UiState.Loading())
    }

}
