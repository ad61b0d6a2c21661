/*
 * Small Compose layout helpers: centring a constrained element on another with one margin on all
 * sides, turning colour strings into Compose colours, and removing chosen sides from window
 * insets.
 */
package com.pelnevan.customer.common.utils

import androidx.compose.foundation.layout.WindowInsets
import androidx.compose.foundation.layout.WindowInsetsSides
import androidx.compose.foundation.layout.exclude
import androidx.compose.foundation.layout.only
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.unit.Dp
import androidx.constraintlayout.compose.ConstrainScope
import androidx.constraintlayout.compose.ConstrainedLayoutReference

fun ConstrainScope.centerTo(other: ConstrainedLayoutReference, margin: Dp) {
    linkTo(
        other.start,
        other.top,
        other.end,
        other.bottom,
        margin,
        margin,
        margin,
        margin,
    )
}

/**
 * Android's parseColor accepts forms like "#RRGGBB" or "#AARRGGBB" and throws
 * IllegalArgumentException for strings it cannot parse.
 */
fun parseColor(stringColor: String): Color {
    return Color(android.graphics.Color.parseColor(stringColor))
}

/**
 * Keeps every side except the given ones; passing Bottom leaves the start, top and end insets.
 */
fun WindowInsets.except(sides: WindowInsetsSides): WindowInsets {
    return exclude(only(sides))
}
