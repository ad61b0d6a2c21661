package com.pelnevan.customer.ui.tab.home.data

import android.app.PendingIntent

/**
 * Whether the device location can be used for the nearest store, and the resolution the screen
 * can launch to turn it on (null when there is none to offer).
 */
data class LocationPermissionState(
    val isLocationEnabled: Boolean = false,
    val intent: PendingIntent? = null,
)
