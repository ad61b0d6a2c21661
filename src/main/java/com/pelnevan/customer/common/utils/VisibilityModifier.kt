package com.pelnevan.customer.common.utils

import androidx.compose.runtime.getValue
import androidx.compose.runtime.mutableStateOf
import androidx.compose.runtime.remember
import androidx.compose.runtime.setValue
import androidx.compose.ui.Modifier
import androidx.compose.ui.composed
import androidx.compose.ui.layout.boundsInWindow
import androidx.compose.ui.layout.onGloballyPositioned

/**
 * Reports whether at least [percentVisible] percent of the element's height lies inside the window,
 * checked each time its layout position changes; the callback runs only when that answer changes.
 */
fun Modifier.onVisibilityChanged(percentVisible: Int, onChanged: (Boolean) -> Unit): Modifier = composed {
    var lastVisible by remember { mutableStateOf<Boolean?>(null) }
    onGloballyPositioned { coordinates ->
        val height = coordinates.size.height
        // boundsInWindow is already clipped by the parents and the window.
        val visibleHeight = coordinates.boundsInWindow().height
        val visible = height > 0 && visibleHeight * 100 >= height * percentVisible
        if (visible != lastVisible) {
            lastVisible = visible
            onChanged(visible)
        }
    }
}
