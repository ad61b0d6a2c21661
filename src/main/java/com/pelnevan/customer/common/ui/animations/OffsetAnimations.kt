/*
 * Layout modifiers that slide content toward a screen edge by a fraction that a lambda returns.
 * The lambda is read only during placement, so changing its value re-places the content without
 * re-measuring it. The negative variants shift left or up by the content's root position plus its
 * own size, so multiplier 1 moves it fully past the root origin. The positive variants shift right
 * or down by the screen size minus the root position, so multiplier 1 puts its near edge on the
 * screen edge.
 */
package com.pelnevan.customer.common.ui.animations

import androidx.compose.runtime.remember
import androidx.compose.ui.Modifier
import androidx.compose.ui.composed
import androidx.compose.ui.layout.Measurable
import androidx.compose.ui.layout.MeasureResult
import androidx.compose.ui.layout.MeasureScope
import androidx.compose.ui.layout.layout
import androidx.compose.ui.layout.positionInRoot
import androidx.compose.ui.platform.LocalConfiguration
import androidx.compose.ui.platform.LocalDensity
import androidx.compose.ui.unit.Constraints
import kotlin.math.roundToInt

fun Modifier.animateNegativeOffsetX(
    offsetMultiplier: () -> Float,
) = layout{ measurable, constraints ->
    val placeable = measurable.measure(constraints)
    val placeableWidth = placeable.width
    val placeableHeight = placeable.height

    layout(placeableWidth, placeableHeight){
        // When coordinates are unavailable, the content is treated as sitting at the root origin.
        val offsetX = coordinates?.let {
            it.positionInRoot().x
        } ?: 0f

        // With offsetX 100, a measured width of 300 and multiplier 1, the shift is -400. With multiplier 0 there
        // is no shift.
        val shiftX = -(offsetX + placeable.measuredWidth) * offsetMultiplier()
        placeable.place(shiftX.roundToInt(), 0)
    }
}

fun Modifier.animateNegativeOffsetY(
    offsetMultiplier: () -> Float,
) = layout{ measurable, constraints ->
    val placeable = measurable.measure(constraints)
    val placeableWidth = placeable.width
    val placeableHeight = placeable.height

    layout(placeableWidth, placeableHeight){
        val offsetY = coordinates?.let {
            it.positionInRoot().y
        } ?: 0f

        // With offsetY 50, measured height 200 and multiplier 0.5, the shift is -125.
        val shiftY = -(offsetY + placeable.measuredHeight) * offsetMultiplier()
        placeable.place(0, shiftY.roundToInt())
    }
}

fun Modifier.animatePositiveOffsetX(
    offsetMultiplier: () -> Float,
): Modifier = composed {
    // The dp width is converted to pixels, so 360dp at density 3 gives 1080.
    val screenWidth = with(LocalDensity.current){
        (LocalConfiguration.current.screenWidthDp * density).roundToInt()
    }

    // The measure lambda is kept across recompositions while the pixel width and the multiplier
    // lambda stay equal; passing a new lambda instance rebuilds it.
    val measure: MeasureScope.(Measurable, Constraints) -> MeasureResult = remember(screenWidth, offsetMultiplier){
        { measurable, constraints ->
            val placeable = measurable.measure(constraints)
            val placeableWidth = placeable.width
            val placeableHeight = placeable.height

            layout(placeableWidth, placeableHeight){
                val offsetX = coordinates?.let {
                    it.positionInRoot().x
                } ?: 0f

                // With screenWidth 1080, offsetX 80 and multiplier 1, the shift is 1000, so the
                // left edge lands on the screen's right edge.
                val shiftX = (screenWidth - offsetX) * offsetMultiplier()
                placeable.place(shiftX.roundToInt(), 0)
            }
        }
    }

    layout(measure)
}

fun Modifier.animatePositiveOffsetY(
    offsetMultiplier: () -> Float,
): Modifier = composed {
    val screenHeight = with(LocalDensity.current){
        (LocalConfiguration.current.screenHeightDp * density).roundToInt()
    }

    val measure: MeasureScope.(Measurable, Constraints) -> MeasureResult = remember(screenHeight, offsetMultiplier){
        { measurable, constraints ->
            val placeable = measurable.measure(constraints)
            val placeableWidth = placeable.width
            val placeableHeight = placeable.height

            layout(placeableWidth, placeableHeight){
                val offsetY = coordinates?.let {
                    it.positionInRoot().y
                } ?: 0f

                // With screenHeight 2000, offsetY 500 and multiplier 0.25, the shift is 375 pixels
                // down.
                val shiftY = (screenHeight - offsetY) * offsetMultiplier()
                placeable.place(0, shiftY.roundToInt())
            }
        }
    }

    layout(measure)
}
