/*
 * Draws white at 80% opacity behind a centered progress indicator, sized by the caller's modifier.
 */
package com.pelnevan.customer.common.ui.composables.async

import androidx.compose.foundation.background
import androidx.compose.foundation.clickable
import androidx.compose.foundation.layout.Box
import androidx.compose.material3.CircularProgressIndicator
import androidx.compose.runtime.Composable
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.graphics.Color

@Composable
fun Loading(modifier: Modifier = Modifier) {
    // The caller's modifier comes before the background, so any padding it adds sits outside the
    // white area.
    Box(
        modifier = modifier
            .background(
                color = Color.White.copy(alpha = 0.8f),
            )
            .clickable(enabled = false) { }

    ) {
        CircularProgressIndicator(modifier = Modifier.align(Alignment.Center))
    }
}
