/*
 * Holds one shared lambda for lazy grid items that draws an empty, full-width spacer 250 dp tall,
 * reserving blank space inside a grid.
 */
package com.gartetra.socialwall.ui.screen.kiosk

import androidx.compose.foundation.layout.Spacer
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.height
import androidx.compose.foundation.lazy.grid.LazyGridItemScope
import androidx.compose.runtime.Composable
import androidx.compose.ui.Modifier
import androidx.compose.ui.unit.dp

internal object ComposableSingletons {
  /**
   * As a field of an object, it is created once, and every use shares the same lambda instance.
   */
  val lambda1: @Composable LazyGridItemScope.() -> Unit = {
    Spacer(Modifier.height(250.dp).fillMaxWidth())
  }
}
