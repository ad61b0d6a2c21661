/*
 * Starts location tracking for the store-plus view when the permission object's a() check returns
 * true. It copies the view model's minDistance into its position updater and builds a location
 * request. It then registers the tracker's listener with the tracker's client on a looper. Nothing
 * happens when the check fails, and nothing in this method removes the registration.
 */
package com.pelnevan.customer.ui.composables.gandalfcomposables.storeplus

import C4.w_2

import F2.f_2

import L4.c_2

import T7.k

import U7.s_2

import android.os.Looper

import com.google.accompanist.permissions.b
import com.google.android.gms.location.LocationRequest

import locationtracking.LocationTrackerListener

import q8.a_2

private class GandalfStorePlusComposableEffect(
    private val storePlusViewModel: GandalfStorePlusViewModel,
    private val locationPermission: b,
) {
    suspend operator fun invoke() {
        if (locationPermission.a()) {
            val minDistance = storePlusViewModel.minDistance
            val positionUpdater = storePlusViewModel.positionUpdater
            positionUpdater.minDistance = minDistance
            val locationTracker = positionUpdater.locationTracker
            val requestBuilder = a_2(100, 10000L)
            requestBuilder.b(100.0f)
            requestBuilder.h = true
            val request: LocationRequest = requestBuilder.a()
            // Prefers the main looper and falls back to the calling thread's looper only if
            // getMainLooper returns null; the result is then given to s_2.j with the message
            // "invalid null looper".
            var looper: Looper? = Looper.getMainLooper()
            val client = locationTracker.client
            if (looper == null) {
                looper = Looper.myLooper()
                s_2.j(looper, "invalid null looper")
            }
            val listenerType = LocationTrackerListener::class.java.simpleName
            val listener = locationTracker.listener
            s_2.j(listener, "Listener must not be null")
            // Registers the tracker's listener for location updates on the looper
            val holder = f_2(looper, listener, listenerType)
            val callbacks = w_2(client, holder, com.lansano.otpublishers.headless.Internal.Helper.a_2.d)
            val registerCall = c_2(26, callbacks, request)
            // Every field of registration is set before a() builds it, and only the built result
            // is passed to client.b.
            val registration = k()
            registration.b = true
            registration.c = registerCall
            registration.d = callbacks
            registration.e = holder
            registration.a = 2436
            client.b(registration.a())
        }
    }
}
