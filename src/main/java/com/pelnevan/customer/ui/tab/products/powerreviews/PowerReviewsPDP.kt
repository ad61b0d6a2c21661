/*
 * Shows a collapsible reviews block for a product page with an uppercase title, but only once the
 * paging items hold at least one loaded entry. Inside it, uiState.isInProgress switches between a
 * fixed-height spinner and the TPS reviews list, which gets the same paging items, the three
 * colors and the read-all callback. The onVisible callback is tied to the list branch, so it fires
 * when the reviews themselves are shown.
 */
package com.pelnevan.customer.ui.tab.products.powerreviews

import androidx.compose.animation.AnimatedVisibility
import androidx.compose.foundation.layout.Box
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.height
import androidx.compose.material3.CircularProgressIndicator
import androidx.compose.runtime.Composable
import androidx.compose.runtime.LaunchedEffect
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.res.stringResource
import androidx.compose.ui.unit.dp
import androidx.paging.compose.LazyPagingItems
import com.gartetra.powerreviews.PagingResult
import com.gartetra.powerreviews.PowerReviewsInteractor
import com.gartetra.powerreviews.StringResIds
import com.gartetra.powerreviews.ui.read.tps.TPSPowerReviewsPDPComposable
import com.pelnevan.customer.common.ui.composables.section.CollapsibleSection

@Composable
fun PowerReviewsPDP(
  uiState: PowerReviewsInteractor.PowerReviewsUiState,
  pagingResult: LazyPagingItems<PagingResult>,
  primaryColor: Color,
  secondaryColor: Color,
  tertiaryColor: Color,
  modifier: Modifier = Modifier,
  onReadAllReviewsClicked: (String, Int?, Float?) -> Unit,
  onVisible: () -> Unit) {

  // itemSnapshotList stays empty until the first page loads, so before then nothing is shown, not
  // even the spinner.
  AnimatedVisibility(visible =  pagingResult.itemSnapshotList.isNotEmpty()) {
    Box(modifier) {
      CollapsibleSection(
        title = stringResource(StringResIds.reviewsTitle).uppercase(),
      ) {
        AnimatedVisibility(
          visible = uiState.isInProgress
        ) {
          // A full-width box 150dp tall keeps the section from shrinking to nothing while loading.
          Box(
            modifier = Modifier
              .height(150.dp)
              .fillMaxWidth(),
            contentAlignment = Alignment.Center
          ) {
            CircularProgressIndicator()
          }
        }
        AnimatedVisibility(
          visible = !uiState.isInProgress && pagingResult.itemSnapshotList.isNotEmpty()
        ) {
          TPSPowerReviewsPDPComposable(
            bazaarVoiceLazyPagingItems = pagingResult,
            primaryColor = primaryColor,
            secondaryColor = secondaryColor,
            tertiaryColor = tertiaryColor,
            onReadAllReviewsClicked = onReadAllReviewsClicked)
          // The effect runs when the list content enters composition. It runs again whenever
          // isInProgress changes while that content is still composed, for example during its exit
          // animation.
          LaunchedEffect(key1 = uiState.isInProgress) {
            onVisible()
          }
        }
      }
    }
  }
}
