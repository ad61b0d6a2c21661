/*
 * Holds one composable lambda whose empty body draws nothing.
 */
package com.gartetra.socialwall.ui.composable

import androidx.compose.runtime.Composable

object ComposableSingletonsSWSelectionTabScreenKt {
  internal val lambda_1: @Composable () -> Unit = {
  }
}
