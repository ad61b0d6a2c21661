/*
 * Clears the error in the UI state with an atomic update, leaving all other fields unchanged.
 */
package com.pelnevan.customer.socialwall.module

import kotlinx.coroutines.flow.update

internal suspend fun SocialWallViewModel.consumeUiError() {
    mutableUiState.update { it.copy(error = null) }
}
