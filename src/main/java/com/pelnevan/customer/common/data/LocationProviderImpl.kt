/*
 * Turns the fused location client and the settings client into suspending calls and a cold flow by
 * bridging Play services Task callbacks into coroutines. One location request is built once and
 * shared by the settings check and the update stream, so both use the same interval, distance and
 * priority. The small listener classes at the end route each Task outcome (success, failure or
 * cancel) to the waiting continuation.
 */
package com.pelnevan.customer.common.data

import android.location.Location
import com.google.android.gms.common.api.ResolvableApiException
import com.google.android.gms.location.FusedLocationProviderClient
import com.google.android.gms.location.LocationListener
import com.google.android.gms.location.LocationRequest
import com.google.android.gms.location.LocationSettingsRequest
import com.google.android.gms.location.SettingsClient
import com.google.android.gms.tasks.OnCanceledListener
import com.google.android.gms.tasks.OnFailureListener
import com.google.android.gms.tasks.OnSuccessListener
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.CancellableContinuation
import kotlinx.coroutines.asExecutor
import kotlinx.coroutines.channels.awaitClose
import kotlinx.coroutines.flow.Flow
import kotlinx.coroutines.flow.callbackFlow
import kotlinx.coroutines.suspendCancellableCoroutine
import kotlin.coroutines.resume
import kotlin.coroutines.resumeWithException

internal class LocationProviderImpl(
    private val client: FusedLocationProviderClient,
    private val settingsClient: SettingsClient
) : CustomerDataSource {

    /**
     * Asks for updates every 10000 ms (10 s) at balanced power accuracy, with no update delivered
     * until the device has moved at least 1000 m.
     */
    private val locationRequest = LocationRequest.Builder(10000L)
        .setMinUpdateDistanceMeters(1000F)
        .setPriority(LocationRequest.PRIORITY_BALANCED_POWER_ACCURACY)
        .build()

    // Resolves to null when the last location fails or is cancelled.
    override suspend fun getLastLocation(): Location? {
        // On success the continuation resumes with the task's result, which is itself null when
        // the client has no cached location.
        return suspendCancellableCoroutine { continuation ->
            with(client.lastLocation) {
                addOnSuccessListener(SuccessListenerAdapter { location ->
                    continuation.resume(location)
                })
                addOnFailureListener(FailureListener(continuation))
                addOnCanceledListener(CancelNullListener(continuation))
            }
        }
    }

    /**
     * Returns normally only when device settings satisfy the shared request. If the check is
     * cancelled, the caller is cancelled. Any failure is thrown as LocationSettingsException.
     */
    override suspend fun checkLocationSettings() {
        val request = LocationSettingsRequest
            .Builder()
            .addLocationRequest(locationRequest)
            .setAlwaysShow(true)
            .build()

        suspendCancellableCoroutine<Unit> { continuation ->
            with(settingsClient.checkLocationSettings(request)) {
                addOnSuccessListener(SuccessListenerAdapter { continuation.resume(Unit) })

                addOnCanceledListener(CancelListener(continuation))

                addOnFailureListener(SettingsFailureListener(continuation))
            }
        }

    }

    override fun createLocationsFlow(): Flow<Location> {
        return callbackFlow {
            // trySend does not block the executor thread, so a location that cannot be buffered is
            // not delivered.
            val callback = LocationListener { location -> trySend(location) }

            // Callbacks run on Default dispatcher threads, not on the main looper.
            client.requestLocationUpdates(
                locationRequest,
                Dispatchers.Default.asExecutor(),
                callback
            )

            // Unregisters the listener once the collector stops or is cancelled, so the client
            // stops delivering into a closed channel.
            awaitClose { client.removeLocationUpdates(callback) }
        }
    }

    /**
     * Keeps only the resolution PendingIntent, and only for a resolvable failure. Any other
     * failure yields a null resolution, and the original exception is not attached.
     */
    private class SettingsFailureListener(
        private val continuation: CancellableContinuation<Unit>
    ) : OnFailureListener {
        override fun onFailure(exception: Exception) {
            continuation.resumeWithException(
                LocationSettingsException((exception as? ResolvableApiException)?.resolution)
            )
        }
    }

    /**
     * Cancelling makes the suspended caller throw CancellationException.
     */
    private class CancelListener(
        private val continuation: CancellableContinuation<*>
    ) : OnCanceledListener {
        override fun onCanceled() {
            continuation.cancel()
        }
    }

    private class SuccessListenerAdapter<T>(
        private val function: (T) -> Unit
    ) : OnSuccessListener<T> {
        override fun onSuccess(result: T) = function(result)
    }

    /**
     * Discards the failure cause and resumes with null.
     */
    private class FailureListener(private val continuation: CancellableContinuation<Location?>) : OnFailureListener {
        override fun onFailure(exception: Exception) {
            continuation.resume(null)
        }
    }

    /**
     * Unlike CancelListener, this resumes normally with null instead of cancelling the caller.
     */
    private class CancelNullListener(private val continuation: CancellableContinuation<Location?>) :
        OnCanceledListener {
        override fun onCanceled() {
            continuation.resume(null)
        }
    }

}
