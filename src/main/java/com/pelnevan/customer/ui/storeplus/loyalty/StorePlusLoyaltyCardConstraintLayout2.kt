package com.pelnevan.customer.ui.storeplus.loyalty

import androidx.compose.ui.layout.Measurable
import androidx.compose.ui.layout.Placeable
import androidx.constraintlayout.compose.Measurer

// Places the measured children of the loyalty card layout.
internal fun storePlusLoyaltyCardPlacement(
    measurer: Measurer,
    measurables: List<Measurable>
): Placeable.PlacementScope.() -> Unit = {
    with(measurer) { performLayout(measurables) }
}
