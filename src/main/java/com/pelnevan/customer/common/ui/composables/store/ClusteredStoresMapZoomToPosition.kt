/*
 * Whenever the position changes, the map camera animates there through h_2.b, with tilt and
 * bearing reset to zero.
 */
package com.pelnevan.customer.common.ui.composables.store

import androidx.compose.runtime.Composable
import androidx.compose.runtime.LaunchedEffect
import com.google.android.gms.maps.model.CameraPosition
import com.google.android.gms.maps.model.LatLng
import com.google.maps.android.compose.CameraPositionState
import r8.h_2

@Composable
fun ClusteredStoresMapZoomToPosition(
    cameraPositionState: CameraPositionState,
    position: LatLng,
) {
    // Keyed on position alone, so an equal LatLng does not zoom again. The zoom is read when the
    // effect starts, so 12 becomes 13.
    LaunchedEffect(position) {
        // Center on the position, one zoom level closer
        val newCameraPosition = CameraPosition(
            LatLng(position.latitude, position.longitude),
            cameraPositionState.position.zoom + 1,
            0f,
            0f,
        )
        cameraPositionState.animate(
            update = h_2.b(newCameraPosition),
            durationMs = Int.MAX_VALUE,
        )
    }
}
