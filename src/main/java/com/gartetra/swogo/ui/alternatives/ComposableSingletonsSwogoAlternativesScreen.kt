/*
 * Holds fixed composable lambdas for the alternatives screen: a spinner for animated-visibility
 * slots, plus a sample product row and a header for previews. Each is built once as an object
 * property, so callers can reuse the same instance instead of creating a new lambda.
 */
package com.gartetra.swogo.ui.alternatives

import androidx.compose.animation.AnimatedVisibilityScope
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.lazy.LazyItemScope
import androidx.compose.material.CircularProgressIndicator
import androidx.compose.material3.Text
import androidx.compose.runtime.Composable
import androidx.compose.ui.unit.dp
import com.gartetra.asw.consumer2.network.model.product.Product
import com.gartetra.swogo.network.model.SwogoItem
import com.gartetra.swogo.ui.SwogoProductItem
import com.gartetra.swogo.ui.preview.previewProduct

/**
 * Constant composable lambdas used by the alternatives screen and its preview.
 */
object ComposableSingletonsSwogoAlternativesScreenKt {
  /**
   * Content for an AnimatedVisibility slot that shows an indeterminate spinner while alternatives
   * load.
   */
  val progressIndicatorContent: @Composable AnimatedVisibilityScope.() -> Unit = {
    CircularProgressIndicator()
  }


  /**
   * Ignores the Product argument and always renders previewProduct(), with no-op add, item and
   * alternatives callbacks.
   */
  val previewItemContent: @Composable LazyItemScope.(Product) -> Unit = {
    SwogoProductItem(SwogoItem(previewProduct()), onAddClicked = {  }, onItemClicked =
        {  }, onAlternativesClicked = {  })
  }


  /**
   * Full-width sample header, padded 16dp horizontally and 8dp vertically.
   */
  val previewHeaderContent: @Composable LazyItemScope.() -> Unit = {
    Text(text = "Header", modifier = androidx.compose.ui.Modifier.fillMaxWidth().padding(horizontal
        = 16.dp, vertical = 8.dp))
  }

}
