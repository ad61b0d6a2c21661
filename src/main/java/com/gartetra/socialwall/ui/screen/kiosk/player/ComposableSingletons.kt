/*
 * Supplies a reusable loading-indicator lambda whose AnimatedVisibilityScope receiver lets it be
 * passed straight in as AnimatedVisibility content. It reads its accent colour from
 * LocalSocialWallUIConfigComposition during composition, so it follows whatever UI config is
 * provided above it.
 */
package com.gartetra.socialwall.ui.screen.kiosk.player

import androidx.compose.animation.AnimatedVisibilityScope
import androidx.compose.foundation.background
import androidx.compose.foundation.border
import androidx.compose.foundation.layout.Box
import androidx.compose.foundation.layout.size
import androidx.compose.foundation.shape.CircleShape
import androidx.compose.material3.CircularProgressIndicator
import androidx.compose.runtime.Composable
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.unit.dp

import com.gartetra.socialwall.ui.config.LocalSocialWallUIConfigComposition

// Progress spinner centred in an accent-coloured circle.
internal val playerLoadingIndicator: @Composable AnimatedVisibilityScope.() -> Unit = {
    Box(
        modifier =
            Modifier
                .size(80.dp)
                .border(
                    width = 1.dp,
                    color = LocalSocialWallUIConfigComposition.current.colorAccent,
                    shape = CircleShape,
                ).background(
                    color = LocalSocialWallUIConfigComposition.current.colorAccent.copy(alpha = 0.8f),
                    shape = CircleShape,
                ),
    ) {
        // White keeps the spinner visible against the 80%-opaque accent fill. The align call works
        // because this runs inside the 80dp Box's scope, which leaves the 1dp full-accent border
        // as the ring's edge.
        CircularProgressIndicator(
            modifier = Modifier.align(Alignment.Center),
            color = Color.White,
        )
    }
}
