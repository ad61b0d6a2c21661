package com.pelnevan.customer.common.utils

import androidx.compose.runtime.getValue
import androidx.compose.runtime.mutableStateOf
import androidx.compose.runtime.remember
import androidx.compose.runtime.setValue
import androidx.compose.ui.Modifier
import androidx.compose.ui.composed
import androidx.compose.ui.layout.boundsInWindow
import androidx.compose.ui.layout.findRootCoordinates
import androidx.compose.ui.layout.positionInWindow
import androidx.compose.ui.layout.onGloballyPositioned

/**
 * Reports whether at least [percentVisible] percent of the element's height lies inside the window
 * (for an element of no height, whether it lies in the window), checked each time its layout
 * position changes; the callback runs only when that answer changes.
 */
fun Modifier.onVisibilityChanged(percentVisible: Int, onChanged: (Boolean) -> Unit): Modifier = composed {
    var lastVisible by remember { mutableStateOf<Boolean?>(null) }
    onGloballyPositioned { coordinates ->
        val height = coordinates.size.height
        // boundsInWindow is already clipped by the parents and the window.
        val visibleHeight = coordinates.boundsInWindow().height
        // An empty element has no height to show; it counts as visible while it lies in the window.
        val visible = if (height == 0) {
            coordinates.positionInWindow().y in 0f..coordinates.findRootCoordinates().size.height.toFloat()
        } else {
            visibleHeight * 100 >= height * percentVisible
        }
        if (visible != lastVisible) {
            lastVisible = visible
            onChanged(visible)
        }
    }
}
