/*
 * Requests the camera permission through the launcher only while the grant state is still null.
 */
package com.gartetra.storeplus.ui.screen.scan

import android.Manifest
import androidx.compose.runtime.MutableState
import androidx.activity.compose.ManagedActivityResultLauncher

internal fun permissionRequestAction(
    permissionRequester: ManagedActivityResultLauncher<String, Boolean>,
    permissionGranted: MutableState<Boolean?>
) {
    // Once the state holds true or false, no request is launched.
    if (permissionGranted.value == null) {
        permissionRequester.launch(Manifest.permission.CAMERA)
    }
}
