/*
 * Defines a preview lambda that draws PowerReviewsPDP with default UI state, fixed colors and
 * no-op callbacks. The paging data comes from an in-memory list, so the section appears without
 * any remote paging source.
 */
package com.pelnevan.customer.ui.tab.products.powerreviews

import androidx.compose.runtime.Composable
import androidx.compose.runtime.remember
import androidx.compose.ui.graphics.Color
import androidx.paging.PagingData
import androidx.paging.compose.collectAsLazyPagingItems
import com.gartetra.powerreviews.PowerReviewsInteractor
import com.gartetra.powerreviews.utils.SampleReviewData
import kotlinx.coroutines.flow.MutableStateFlow

internal object ComposableSingletons {
  // Sample content showing the reviews section filled with ten sample reviews.
  public val pdpPreviewContent: @Composable () -> Unit = {
    val pagingData = remember { MutableStateFlow(PagingData.from(List(10){
      // The flow is created inside remember so that recomposition reuses the same PagingData
      // instead of building the list again each time.
      SampleReviewData.sampleReview
    })) }.collectAsLazyPagingItems()
    PowerReviewsPDP(
      uiState = PowerReviewsInteractor.PowerReviewsUiState(),
      pagingResult = pagingData,
      primaryColor = Color(0xFF008566),
      secondaryColor = Color.Black,
      tertiaryColor = Color.White,
      onReadAllReviewsClicked = {_, _, _ ->},
      onVisible = {}
    )
  }
}
