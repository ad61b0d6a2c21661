/*
 * Holds composable lambdas for a mini product-detail sheet as values in a singleton object. Each
 * lambda is created once and reused.
 */
package com.pelnevan.customer.ui.tab.products.plp

import androidx.compose.animation.AnimatedVisibilityScope
import androidx.compose.foundation.layout.RowScope
import androidx.compose.material.icons.Icons
import androidx.compose.material.icons.rounded.e
import androidx.compose.material3.Button
import androidx.compose.material3.CircularProgressIndicator
import androidx.compose.material3.Icon
import androidx.compose.material3.Text
import androidx.compose.runtime.Composable

object ComposableSingletons {
    object MiniPdpBottomSheetKt {
        /**
         * The image vector comes from e.a applied to Icons.Rounded.
         */
        val iconLambda: @Composable () -> Unit = {
            Icon(imageVector = e.a(Icons.Rounded), contentDescription = "")
        }

        val progressLambda: @Composable AnimatedVisibilityScope.() -> Unit = {
            CircularProgressIndicator()
        }

        val textLambda: @Composable RowScope.() -> Unit = {
            Text("MiniPpd")
        }

        /**
         * Takes the caller's click handler and passes it to a Button. The Button's content is
         * textLambda.
         */
        val buttonLambda: @Composable (() -> Unit) -> Unit = {
            Button(onClick = it, content = textLambda)
        }
    }
}
