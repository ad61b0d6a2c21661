package com.pelnevan.customer.common.ui.composables.ext

import androidx.compose.ui.Modifier
import androidx.compose.ui.layout.layout

import kotlin.math.max

// Lays the content out in a square as large as its longer side, centred
fun Modifier.circleLayout() = layout { measurable, constraints ->
    val placeable = measurable.measure(constraints)
    val measuredWidth = placeable.measuredWidth
    val measuredHeight = placeable.measuredHeight
    val size = max(measuredHeight, measuredWidth)
    layout(size, size) {
        // Splits the slack equally on each axis: 40x20 content gives a 40 square, placed at (0,
        // 10).
        placeable.place((size - measuredWidth) / 2, (size - measuredHeight) / 2)
    }
}
