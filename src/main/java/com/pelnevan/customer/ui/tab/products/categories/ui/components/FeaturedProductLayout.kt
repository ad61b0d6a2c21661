package com.pelnevan.customer.ui.tab.products.categories.ui.components

import androidx.compose.ui.layout.Measurable
import androidx.compose.ui.layout.MeasurePolicy
import androidx.compose.ui.layout.MeasureResult
import androidx.compose.ui.layout.MeasureScope
import androidx.compose.ui.unit.Constraints

// Places the product details at the start and the image at the end, the image being no taller than the details
object FeaturedProductLayout : MeasurePolicy {
    override fun MeasureScope.measure(
        measurables: List<Measurable>,
        constraints: Constraints
    ): MeasureResult {
        // Fewer than two children throws here.
        val contentMeasurable = measurables[0]
        val imageMeasurable = measurables[1]
        
        val contentPlaceable = contentMeasurable.measure(constraints)
        // The details were measured with the same constraints, so their height is at least
        // minHeight and this cap stays valid.
        val imagePlaceable = imageMeasurable.measure(constraints.copy(maxHeight = contentPlaceable.height))
        return layout(
            constraints.maxWidth,
            contentPlaceable.height,
        ) {
            contentPlaceable.place(0, 0)
            // For example, 360 - 100 = 260 px puts a 100 px image flush with the end edge.
            imagePlaceable.place(constraints.maxWidth - imagePlaceable.width, 0)
        }
    }
}
