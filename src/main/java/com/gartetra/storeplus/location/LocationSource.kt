/*
 * Turns GPS location callbacks into a cold flow. Each collection registers a listener on the main
 * looper and removes it when collection ends.
 */
package com.gartetra.storeplus.location

import android.annotation.SuppressLint
import android.content.Context
import android.location.Location
import android.location.LocationListener
import android.location.LocationManager
import android.os.Looper
import kotlinx.coroutines.channels.awaitClose
import kotlinx.coroutines.flow.Flow
import kotlinx.coroutines.flow.callbackFlow

/**
 * The user's positions from the device's location provider while collected; the caller holds the
 * location permission.
 */
class LocationSource(private val context: Context) {
    data class Position(val location: Location?)

    @SuppressLint("MissingPermission")
    val positions: Flow<Position> = callbackFlow {
        val manager = context.getSystemService(LocationManager::class.java)!!
        /**
         * trySend never suspends; a fix that finds the flow's buffer full is dropped.
         */
        val listener = LocationListener { location -> trySend(Position(location)) }
        /**
         * A zero interval and zero distance ask for every fix the GPS provider delivers.
         */
        manager.requestLocationUpdates(LocationManager.GPS_PROVIDER, 0L, 0f, listener, Looper.getMainLooper())
        awaitClose { manager.removeUpdates(listener) }
    }
}
