/*
 * Holds shared composable lambdas for async screens: an empty content slot, a full-size loading
 * indicator and placeholder page content. Each property is created once when the object
 * initializes, so every reference gets the same lambda instance.
 */
package com.pelnevan.customer.common.ui.composables.async

import androidx.compose.animation.AnimatedVisibilityScope
import androidx.compose.foundation.background
import androidx.compose.foundation.layout.Box
import androidx.compose.foundation.layout.fillMaxSize
import androidx.compose.foundation.layout.padding
import androidx.compose.material3.MaterialTheme
import androidx.compose.material3.Text
import androidx.compose.runtime.Composable
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.text.font.FontWeight
import androidx.compose.ui.text.style.TextAlign
import androidx.compose.ui.unit.dp
import androidx.compose.ui.unit.sp

object ComposableSingletonsAsyncUIKt {
  /**
   * Accepts any value, including null, and draws nothing.
   */
  val emptyContentLambda: @Composable (Any?) -> Unit = {}

  /**
   * The AnimatedVisibilityScope receiver means this can only run inside an AnimatedVisibility
   * content block.
   */
  val loadingIndicatorLambda: @Composable AnimatedVisibilityScope.() -> Unit = {
      Loading(Modifier.fillMaxSize())
  }

  // Content of the async page.
  val asyncPageContentLambda: @Composable (Unit) -> Unit = {
      Box(Modifier.fillMaxSize().background(MaterialTheme.colorScheme.background).padding(40.dp)) {
          // The background is applied before the padding, so the theme colour fills the whole area
          // while the text sits 40dp in. align(Center) is available because Text is inside the Box
          // scope.
          Text(
              text = "ASYNC PAGE CONTENT HERE",
              modifier = Modifier.align(Alignment.Center),
              fontSize = 30.sp,
              fontWeight = FontWeight.Bold,
              textAlign = TextAlign.Center
          )
      }
  }
}
