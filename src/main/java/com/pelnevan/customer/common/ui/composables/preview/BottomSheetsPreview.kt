/*
 * Two preview helpers for bottom sheets. The first draws a sheet on its own. The second builds a
 * small navigation graph: its start destination "content" gets a callback that navigates to the
 * "sheet" bottom-sheet destination, and the sheet gets a callback that calls hideBottomSheet on
 * the same controller. Sheet state, navigator and controller are remembered, so they survive
 * recomposition.
 */
package com.pelnevan.customer.common.ui.composables.preview

import androidx.compose.foundation.background
import androidx.compose.foundation.layout.Box
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.material.ExperimentalMaterialApi
import androidx.compose.material.ModalBottomSheetValue
import androidx.compose.material.rememberModalBottomSheetState
import androidx.compose.runtime.Composable
import androidx.compose.runtime.remember
import androidx.compose.runtime.rememberCoroutineScope
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.graphics.Color
import androidx.navigation.compose.NavHost
import androidx.navigation.compose.composable
import androidx.navigation.compose.rememberNavController
import com.google.accompanist.navigation.material.BottomSheetNavigator
import com.google.accompanist.navigation.material.ExperimentalMaterialNavigationApi
import com.google.accompanist.navigation.material.ModalBottomSheetLayout
import com.google.accompanist.navigation.material.bottomSheet
import com.pelnevan.customer.common.utils.BottomSheetStateHolderNavigator
import com.pelnevan.customer.common.utils.hideBottomSheet

@Composable
fun BottomSheetPreview(
    sheet: @Composable () -> Unit
) {
    // Shows the sheet alone on a background, without a navigation host
    Box(
        contentAlignment = Alignment.BottomCenter,
        modifier = Modifier
            .fillMaxWidth()
            .background(Color.DarkGray)
    ) {
        sheet()
    }
}

@Composable
@ExperimentalMaterialNavigationApi
@ExperimentalMaterialApi
fun BottomSheetPreview(
    sheet: @Composable (hideSheet: () -> Unit) -> Unit,
    content: @Composable (showSheet: () -> Unit) -> Unit,
) {
    // The sheet starts expanded and skips the half-expanded stop.
    val sheetState = rememberModalBottomSheetState(
        initialValue = ModalBottomSheetValue.Expanded,
        skipHalfExpanded = true
    )
    val coroutineScope = rememberCoroutineScope()
    // remember keeps a single navigator bound to sheetState across recompositions, and the layout
    // below must receive the same instance the controller uses.
    val sheetNavigator = remember { BottomSheetNavigator(sheetState) }

    // Both navigators are registered so the controller can resolve bottomSheet destinations.
    val navController = rememberNavController(
        sheetNavigator,
        BottomSheetStateHolderNavigator(coroutineScope, sheetState)
    )
    ModalBottomSheetLayout(
        bottomSheetNavigator = sheetNavigator
    ) {
        NavHost(navController = navController, startDestination = "content") {
            composable("content") {
                // Each show call pushes "sheet" on top of "content" rather than replacing it.
                content { navController.navigate("sheet") }
            }
            bottomSheet("sheet") {
                Box(
                    contentAlignment = Alignment.BottomCenter,
                    modifier = Modifier.fillMaxWidth()
                ) {
                    // The sheet content is bottom-aligned inside a full-width box.
                    sheet { navController.hideBottomSheet() }
                }
            }
        }
    }
}
