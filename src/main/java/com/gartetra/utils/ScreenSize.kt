package com.gartetra.utils

import androidx.compose.runtime.Composable
import androidx.compose.ui.platform.LocalConfiguration
import androidx.compose.ui.platform.LocalDensity
import androidx.compose.ui.unit.dp

/**
 * Height of the screen in pixels, from the current configuration and density.
 */
@Composable
fun screenHeightPx(): Int = with(LocalDensity.current) {
    LocalConfiguration.current.screenHeightDp.dp.roundToPx()
}
