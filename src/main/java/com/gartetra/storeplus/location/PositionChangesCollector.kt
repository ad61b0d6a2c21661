/*
 * Feeds each non-null location from the updater's position flow into a PositionCollector built on
 * that same updater.
 */
package com.gartetra.storeplus.location

import kotlinx.coroutines.flow.filterNotNull
import kotlinx.coroutines.flow.map

internal class PositionChangesCollector(
    val updater: StorePlusPositionUpdater
) {
    /**
     * Suspends for as long as the positions flow keeps running.
     */
    suspend fun collect() {
        updater.locationSource.positions
            .map { it.location }
            .filterNotNull()
            .collect(
                PositionCollector(
                    updater = updater
                )
            )
    }
}
