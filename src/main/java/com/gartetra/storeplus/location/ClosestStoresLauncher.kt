/*
 * Holds one location and, when invoked, asks the updater for the stores closest to it.
 */
package com.gartetra.storeplus.location

import android.location.Location

internal class ClosestStoresLauncher(
    val updater: StorePlusPositionUpdater,
    val location: Location
) {
    suspend fun invoke() {
        updater.getClosestStores(
            location = location
        )
    }
}
