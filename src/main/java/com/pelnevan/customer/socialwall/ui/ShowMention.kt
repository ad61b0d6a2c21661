package com.pelnevan.customer.socialwall.ui

import androidx.compose.material3.SheetState
import com.gartetra.socialwall.data.model.Mention
import com.pelnevan.customer.socialwall.module.SocialWallViewModel
import kotlinx.coroutines.flow.update

internal suspend fun SocialWallViewModel.showMention(mention: Mention, sheetState: SheetState) {
    // The mention is set before show() suspends, so it is present while the sheet opens.
    mutableUiState.update { it.copy(selectedMention = mention) }

    // Opens partially expanded when the sheet supports it, fully expanded otherwise
    sheetState.show()
}
