package com.pelnevan.customer.fragrancefinder.ui.discovery.result.composables

import androidx.compose.runtime.MutableState
import androidx.compose.ui.unit.Dp
import androidx.compose.ui.unit.dp

/**
 * Convenience method to update multiple dot sizes at once.
 *
 * @param expanded Whether the dots are expanded or not.
 * @param firstDotSize The target size for the first dot.
 * @param secondDotSize The target size for the second dot.
 * @param thirdDotSize The target size for the third dot.
 * @param fourthDotSize The target size for the fourth dot.
 * @param fifthDotSize The target size for the fifth dot.
 * @param resetState The mutable state that is set to 0dp when not expanded.
 * @param firstDotSizeState The mutable state for the first dot's size.
 * @param secondDotSizeState The mutable state for the second dot's size.
 * @param thirdDotSizeState The mutable state for the third dot's size.
 * @param fourthDotSizeState The mutable state for the fourth dot's size.
 * @param fifthDotSizeState The mutable state for the fifth dot's size.
 */
private fun FFFlowResultLoadingDotSizes(
    expanded: Boolean,
    firstDotSize: Float,
    secondDotSize: Float,
    thirdDotSize: Float,
    fourthDotSize: Float,
    fifthDotSize: Float,
    resetState: MutableState<Dp>,
    firstDotSizeState: MutableState<Dp>,
    secondDotSizeState: MutableState<Dp>,
    thirdDotSizeState: MutableState<Dp>,
    fourthDotSizeState: MutableState<Dp>,
    fifthDotSizeState: MutableState<Dp>
) {
    // Reset to 0dp when not expanded
    if (!expanded) resetState.value = 0.dp
    // Update each dot's size state based on the target size
    firstDotSizeState.value = if (expanded) firstDotSize.dp else 0.dp
    // Collapsing zeroes all five dots whatever their targets. Expanding converts each raw Float
    // straight to dp, so 8f becomes 8.dp.
    secondDotSizeState.value = if (expanded) secondDotSize.dp else 0.dp
    thirdDotSizeState.value = if (expanded) thirdDotSize.dp else 0.dp
    fourthDotSizeState.value = if (expanded) fourthDotSize.dp else 0.dp
    // resetState only changes when collapsed. When expanded it keeps its previous value, and it is
    // written before the dot states.
    fifthDotSizeState.value = if (expanded) fifthDotSize.dp else 0.dp
}
