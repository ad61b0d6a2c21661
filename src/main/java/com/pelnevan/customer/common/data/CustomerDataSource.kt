package com.pelnevan.customer.common.data

import android.location.Location
import kotlinx.coroutines.flow.Flow

/**
 * The device's location: its last known fix, a check of the location settings, and live fixes.
 */
interface CustomerDataSource {
    fun createLocationsFlow(): Flow<Location>

    suspend fun getLastLocation(): Location?

    suspend fun checkLocationSettings()
}
