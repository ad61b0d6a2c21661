/*
 * Turns the current configuration's screen width and height in dp into named size buckets and
 * returns them with the raw sizes. The bucket names do not follow size order, so compare against
 * the bounds below rather than by name. For example, a 412 by 640 dp screen gives width Expanded
 * and height Expanded.
 */
package com.pelnevan.customer.common.theme

import androidx.compose.runtime.Composable
import androidx.compose.ui.platform.LocalConfiguration
import androidx.compose.ui.unit.Dp
import androidx.compose.ui.unit.dp

/**
 * The window's size classes, with the raw dp sizes beside them so callers can compare exact
 * widths and heights.
 */
data class WindowInfo(
    val widthType: WindowWidthType,
    val heightType: WindowHeightType,
    val screenWidth: Dp,
    val screenHeight: Dp,
)

/**
 * Narrowest to widest: Medium, Large, Compact, Expanded, ExtraExpanded, ExtraLarge.
 */
sealed class WindowWidthType {
    object Medium : WindowWidthType()
    object Large : WindowWidthType()
    object Compact : WindowWidthType()
    object Expanded : WindowWidthType()
    object ExtraExpanded : WindowWidthType()
    object ExtraLarge : WindowWidthType()
}

/**
 * Shortest to tallest: Medium, Expanded, Compact, ExtraLarge, Large.
 */
sealed class WindowHeightType {
    object Medium : WindowHeightType()
    object Expanded : WindowHeightType()
    object Compact : WindowHeightType()
    object ExtraLarge : WindowHeightType()
    object Large : WindowHeightType()
}

@Composable
fun rememberWindowInfo(): WindowInfo {
    val configuration = LocalConfiguration.current
    // The first three width bounds are inclusive and the last two exclusive.
    val widthType = when {
        configuration.screenWidthDp <= 320 -> WindowWidthType.Medium
        configuration.screenWidthDp <= 360 -> WindowWidthType.Large
        configuration.screenWidthDp <= 400 -> WindowWidthType.Compact
        // Widths of 401 to 599 dp land here; 600 is ExtraExpanded and 840 is ExtraLarge.
        configuration.screenWidthDp < 600 -> WindowWidthType.Expanded
        configuration.screenWidthDp < 840 -> WindowWidthType.ExtraExpanded
        else -> WindowWidthType.ExtraLarge
    }
    // Height bounds: 550, 645 and 833 are inclusive, 900 is exclusive.
    val heightType = when {
        configuration.screenHeightDp <= 550 -> WindowHeightType.Medium
        configuration.screenHeightDp <= 645 -> WindowHeightType.Expanded
        configuration.screenHeightDp <= 833 -> WindowHeightType.Compact
        // Heights of 834 to 899 dp land here; 900 and above is Large.
        configuration.screenHeightDp < 900 -> WindowHeightType.ExtraLarge
        else -> WindowHeightType.Large
    }
    return WindowInfo(
        widthType,
        heightType,
        configuration.screenWidthDp.dp,
        configuration.screenHeightDp.dp,
    )
}
