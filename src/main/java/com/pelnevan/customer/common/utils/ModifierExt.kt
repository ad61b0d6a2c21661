package com.pelnevan.customer.common.utils

import androidx.compose.ui.Modifier
import androidx.compose.ui.layout.boundsInRoot
import androidx.compose.ui.layout.onGloballyPositioned
import androidx.compose.ui.layout.positionInRoot

/**
 * The callback fires on every positioning pass, not only on a change, so callers must ignore
 * repeats. The threshold is truncated by integer division before the float conversion: 33% of 100
 * px gives 33 px.
 */
fun Modifier.isVisible(
    percent: Int,
    onVisibilityChange: (Boolean) -> Unit
) = then(
    Modifier.onGloballyPositioned { childCoordinates ->

        // Size of the composable

        val childHeight = childCoordinates.size.height

        // How many pixels required

        val pixelsVisibilityThreshold = (percent * childHeight / 100).toFloat()

        // Composable position on the screen

        val layoutTop = childCoordinates.positionInRoot().y
        // The bottom edge on screen is the top plus the measured height.
        val layoutBottom = childHeight + layoutTop

        // Bounds of the parent; nothing is reported without a parent

        val parentBounds = childCoordinates.parentLayoutCoordinates?.boundsInRoot() ?: return@onGloballyPositioned

        val layoutInParentTop = parentBounds.top
        val layoutInParentBottom = parentBounds.bottom - layoutTop

        // Use of the local top and bottom variables to determine if a
        // particular composable is visible or not

        if ((layoutInParentBottom > pixelsVisibilityThreshold) &&
            (layoutInParentTop < layoutBottom - pixelsVisibilityThreshold)
        ) {
            onVisibilityChange(true)
        } else {
            onVisibilityChange(false)
        }
    }
)
