package com.gartetra.storeplus.ui.screen.scan

import android.Manifest
import androidx.compose.runtime.MutableState
import d.d_2

internal fun permissionRequestAction(
    permissionRequester: d_2,
    permissionGranted: MutableState<Boolean?>
) {
    // Runs only while the grant state is still null; a recorded true or false skips it.
    if (permissionGranted.value == null) {
        permissionRequester.a(Manifest.permission.CAMERA)
    }
}
