/*
 * Holds composable lambdas that show SWAutoResizeText with a fixed sample string, aligned to the
 * start and centred vertically. lambda_2 and lambda_4 each place the lambda before them inside a
 * Surface.
 */
package com.gartetra.socialwall.ui.composable

import androidx.compose.foundation.layout.t_2
import androidx.compose.material3.Surface
import androidx.compose.runtime.Composable
import androidx.compose.ui.Alignment
import m8.u6_2

object ComposableSingletonsSWAutoResizeTextKt {
  internal val lambda_1: @Composable () -> Unit = {
      SWAutoResizeText("OvTracker Android App", t_2.c, alignment = Alignment.CenterStart)
  }

  internal val lambda_2: @Composable () -> Unit = {
      Surface(
          content = lambda_1
      )
  }

  /**
   * Unlike lambda_1, this passes eight u6_2.e values as a wrapped list and limits the text to one
   * line.
   */
  internal val lambda_3: @Composable () -> Unit = {
      SWAutoResizeText("OvTracker Android App", t_2.c,
          listOf(u6_2.e(1), u6_2.e(4), u6_2.e(5), u6_2.e(2), u6_2.e(10), u6_2.e(12), u6_2.e(14),
              u6_2.e(18)).toImmutableWrapper(),
          alignment = Alignment.CenterStart, maxLines = 1)
  }

  internal val lambda_4: @Composable () -> Unit = {
      Surface(
          content = lambda_3
      )
  }
}
