/*
 * Shows the alternatives screen inside a modal bottom sheet and provides the given UI config to
 * it. The default sheet state skips the partially expanded step, so the sheet opens straight to
 * full height. The caller supplies the loading state, the triggering action and the header and row
 * composables, and receives dismissals through onDismiss.
 */
package com.gartetra.swogo.ui.alternatives

import androidx.compose.foundation.lazy.LazyItemScope
import androidx.compose.material3.ModalBottomSheet
import androidx.compose.material3.SheetState
import androidx.compose.material3.rememberModalBottomSheetState
import androidx.compose.runtime.Composable
import androidx.compose.runtime.CompositionLocalProvider
import androidx.compose.ui.graphics.Color
import com.gartetra.asw.consumer2.network.model.product.Product
import com.gartetra.swogo.SwogoConfigUI
import com.gartetra.swogo.SwogoUseCase
import com.gartetra.swogo.ui.utils.CartAction
import com.gartetra.swogo.ui.utils.LocalSwogoConfigUI

@Composable
public fun SwogoAlternativesBottomSheet(
  action: CartAction.AlternativesClicked,
  sheetState: SheetState = rememberModalBottomSheetState(skipPartiallyExpanded = true),
  state: SwogoUseCase.AlternativesState,
  swogoConfigUI: SwogoConfigUI,
  headerContent: @Composable LazyItemScope.() -> Unit,
  itemContent: @Composable LazyItemScope.(Product) -> Unit,
  onDismiss: (Boolean) -> Unit = {},
) {
  // Any dismiss request from the sheet, such as a swipe down or a tap outside, calls onDismiss
  // with false.
  ModalBottomSheet(onDismissRequest = {
    onDismiss(false)
  }, sheetState = sheetState, containerColor = Color.White) {
    // The screen reads its config from LocalSwogoConfigUI, so the config is provided just around it.
    CompositionLocalProvider(value = LocalSwogoConfigUI provides swogoConfigUI) {
      // The header and per-product row composables are passed through unchanged, so the caller
      // decides how each alternative is drawn.
      SwogoAlternativesScreen(state = state, action = action, headerContent = headerContent,
          itemContent = itemContent)
    }
  }
}
