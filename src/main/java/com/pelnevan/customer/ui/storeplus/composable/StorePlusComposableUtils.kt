/*
 * Moves a shared offset by comparing an item index with the selected index; a null index or a
 * selected index of 0 just sets the target offset.
 */
package com.pelnevan.customer.ui.storeplus.composable

import androidx.compose.runtime.MutableIntState
import androidx.compose.runtime.State

private suspend fun rememberCurrentOffsetEffect(
    index: Int?,
    selectedIndex: State<Int>,
    targetOffset: State<Int>,
    itemSize: Int?,
    offsetState: MutableIntState
) {

    index?.let {
        if (selectedIndex.value != 0) {

            if (it == selectedIndex.value) {
                // Example: offset 100, itemSize 40 and target 30 give 90; a null itemSize counts
                // as 0.
                offsetState.intValue = offsetState.intValue - (itemSize ?: 0) + targetOffset.value

            } else if (it > selectedIndex.value) {
                offsetState.intValue = offsetState.intValue - (itemSize ?: 0)

            } else {
                offsetState.intValue = offsetState.intValue + targetOffset.value
            }

        } else {
            offsetState.intValue = targetOffset.value
        }
    } ?: run {
        offsetState.intValue = targetOffset.value
    }
}
