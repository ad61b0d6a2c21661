/*
 * Measures two children, a background and then a top bar, and stacks them so that the background
 * is never taller than the bar.
 */
package com.pelnevan.customer.common.ui.composables

import androidx.compose.ui.layout.Measurable
import androidx.compose.ui.layout.MeasurePolicy
import androidx.compose.ui.layout.MeasureResult
import androidx.compose.ui.layout.MeasureScope
import androidx.compose.ui.unit.Constraints

// Sizes the layout to the top bar and limits the background to the top bar's height.
internal object TopBarLayout : MeasurePolicy {
    override fun MeasureScope.measure(
        measurables: List<Measurable>,
        constraints: Constraints,
    ): MeasureResult {
        // Child order is a precondition: index 0 is the background and index 1 is the top bar, and
        // fewer than two children throws.
        val topBar = measurables[1]
        val topBarPlaceable = topBar.measure(constraints)
        // The bar is measured first so its height can cap this one; for example, a 56px bar limits
        // the background to 56px.
        val backgroundPlaceable = measurables[0].measure(
            constraints.copy(maxHeight = topBarPlaceable.height)
        )

        // The background is placed first so the top bar draws over it.
        return layout(topBarPlaceable.width, topBarPlaceable.height) {
            backgroundPlaceable.placeRelative(0, 0)
            topBarPlaceable.placeRelative(0, 0)
        }
    }
}
