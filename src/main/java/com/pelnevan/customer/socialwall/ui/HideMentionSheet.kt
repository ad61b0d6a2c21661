/*
 * Hides the mention sheet, suspending until hiding finishes, and only then clears the selected
 * mention from the UI state.
 */
package com.pelnevan.customer.socialwall.ui

import androidx.compose.material3.SheetState
import com.pelnevan.customer.socialwall.module.SocialWallViewModel
import kotlinx.coroutines.flow.update

internal suspend fun SocialWallViewModel.hideMentionSheet(sheetState: SheetState) {
    sheetState.hide()
    mutableUiState.update { it.copy(selectedMention = null) }
}
