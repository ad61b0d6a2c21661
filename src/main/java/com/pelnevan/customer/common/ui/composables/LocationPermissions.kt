/*
 * Requests coarse and fine location access from Compose and reports whether both are granted.
 * LocationPermissionsEffect watches the shared permission state, passes each change of
 * allPermissionsGranted to the latest callback, and launches a request after each composition
 * while access is missing.
 */
package com.pelnevan.customer.common.ui.composables

import android.Manifest
import androidx.compose.runtime.Composable
import androidx.compose.runtime.LaunchedEffect
import androidx.compose.runtime.SideEffect
import androidx.compose.runtime.rememberUpdatedState
import androidx.compose.runtime.snapshotFlow
import com.google.accompanist.permissions.ExperimentalPermissionsApi
import com.google.accompanist.permissions.MultiplePermissionsState
import com.google.accompanist.permissions.rememberMultiplePermissionsState

@OptIn(ExperimentalPermissionsApi::class)
@Composable
fun rememberLocationPermissionsState(): MultiplePermissionsState =
    rememberMultiplePermissionsState(
        listOf(
            Manifest.permission.ACCESS_COARSE_LOCATION,
            Manifest.permission.ACCESS_FINE_LOCATION,
        )
    )

@OptIn(ExperimentalPermissionsApi::class)
@Composable
fun LocationPermissionsEffect(
    permissionsState: MultiplePermissionsState = rememberLocationPermissionsState(),
    permissionsStateCallback: (state: Boolean) -> Unit = {}
) {
    // observe callback changes and set latest
    val latestCallback = rememberUpdatedState(permissionsStateCallback)

    // react to permissions state changes if needs be
    LaunchedEffect(permissionsState) {
        // snapshotFlow emits the current flag first, then each distinct change, so the callback
        // also hears the starting state.
        snapshotFlow { permissionsState.allPermissionsGranted }.collect {
            latestCallback.value(it)
        }
    }

    // request the permissions while they are not all granted
    SideEffect {
        // SideEffect runs after every successful composition, so each recomposition without full
        // access launches the request again.
        if (!permissionsState.allPermissionsGranted) {
            permissionsState.launchMultiplePermissionRequest()
        }
    }
}
