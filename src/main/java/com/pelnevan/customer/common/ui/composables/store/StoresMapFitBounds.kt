/*
 * Fits the map camera to the given bounds on each change: first a jump with plain padding, then,
 * 1.5 seconds later, an animation to the same bounds.
 */
package com.pelnevan.customer.common.ui.composables.store

import androidx.compose.runtime.Composable
import androidx.compose.runtime.LaunchedEffect
import com.google.android.gms.maps.model.LatLng
import com.google.android.gms.maps.model.LatLngBounds
import com.google.maps.android.compose.CameraPositionState
import kotlinx.coroutines.delay
import location.Bounds
import r8.h_2
import stores.StoreList

@Composable
fun StoresMapFitBounds(
    bounds: Bounds?,
    cameraPositionState: CameraPositionState,
    padding: Int,
    storeList: StoreList,
    filteredPadding: Int,
) {
    LaunchedEffect(bounds) {
        // Null bounds skip both camera steps, but the delay still runs.
        bounds?.let {
            val bounds =
                LatLngBounds(LatLng(it.south, it.west), LatLng(it.north, it.east))
            val cameraUpdate = h_2.c(bounds, padding)

            cameraPositionState.move(cameraUpdate)
        }

        // Move at once, then animate to the bounds again after a delay
        delay(1500L)
        // If bounds change during the 1500 ms, Compose cancels and restarts this effect, so the
        // animated fit is skipped.
        bounds?.let {
            val bounds =
                LatLngBounds(LatLng(it.south, it.west), LatLng(it.north, it.east))
            // An empty store list keeps the plain padding; otherwise filteredPadding is used for
            // the second fit.
            val cameraUpdate = h_2.c(
                bounds,
                if (storeList.stores.isEmpty()) padding else filteredPadding,
            )
            cameraPositionState.animate(
                cameraUpdate,
                durationMs = Int.MAX_VALUE,
            )
        }
    }
}
