package com.gartetra.storeplus.location

import android.location.Location
import kotlinx.coroutines.flow.FlowCollector

/**
 * Looks up the closest stores for each position received.
 */
internal class PositionCollector(private val updater: StorePlusPositionUpdater) : FlowCollector<Location> {
    override suspend fun emit(value: Location) = ClosestStoresLauncher(updater = updater, location = value).invoke()
}
