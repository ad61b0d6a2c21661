/*
 * A navigator that only holds the bottom sheet state and a scope, so navigation code can hide the
 * sheet.
 */
package com.pelnevan.customer.common.utils

import androidx.compose.material.ModalBottomSheetState
import androidx.navigation.Navigator
import com.google.accompanist.navigation.material.BottomSheetNavigator
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.launch

@Navigator.Name("BottomSheetStateHolderNavigator")
class BottomSheetStateHolderNavigator(
    private val scope: CoroutineScope,
    private val sheetState: ModalBottomSheetState,
) :
    Navigator<BottomSheetNavigator.Destination>() {

    /**
     * It has no destinations; any attempt to create one throws.
     */
    override fun createDestination(): BottomSheetNavigator.Destination =
        error("This navigator doesn't provide any destination")

    fun hide() {
        // Hiding is a suspending animation, so it runs in the held scope and is skipped when the
        // sheet is already hidden.
        if (sheetState.isVisible) {
            scope.launch {
                sheetState.hide()
            }
        }
    }
}
