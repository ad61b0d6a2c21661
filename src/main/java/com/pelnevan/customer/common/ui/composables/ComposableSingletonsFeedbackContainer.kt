/*
 * Holds two lambdas: a full-size overlay with a centered progress indicator, which runs in an
 * AnimatedVisibility content scope, and a fixed text label for a row slot.
 */
package com.pelnevan.customer.common.ui.composables

import androidx.compose.animation.AnimatedVisibilityScope
import androidx.compose.foundation.background
import androidx.compose.foundation.clickable
import androidx.compose.foundation.layout.Box
import androidx.compose.foundation.layout.RowScope
import androidx.compose.foundation.layout.fillMaxSize
import androidx.compose.material3.CircularProgressIndicator
import androidx.compose.material3.Text
import androidx.compose.runtime.Composable
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.graphics.Color

object ComposableSingletonsFeedbackContainer {

    // Dimmed overlay with a progress indicator
    val lambda1: @Composable AnimatedVisibilityScope.() -> Unit = {
        Box(
            modifier = Modifier
                .background(Color.Companion.i().copy(alpha = 0.8f))
                .clickable(enabled = false, onClick = {})
                .fillMaxSize()
        ) {
            // Alignment here comes from the enclosing Box scope, so it places the indicator inside
            // the full-size box.
            CircularProgressIndicator(modifier = Modifier.align(Alignment.Companion.e()))
        }
    }

    /**
     * This fixed literal label does not come from a string resource.
     */
    val lambda2: @Composable RowScope.() -> Unit = {
        Text(text = "FeedbackContainer")
    }
}
