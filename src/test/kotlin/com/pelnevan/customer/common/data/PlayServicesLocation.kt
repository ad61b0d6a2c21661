package com.pelnevan.customer.common.data

import android.app.PendingIntent
import android.content.Context
import android.content.Intent
import android.location.LocationManager
import android.provider.Settings
import com.google.android.gms.common.api.ResolvableApiException
import com.google.android.gms.common.api.Status
import com.google.android.gms.location.FusedLocationProviderClient
import com.google.android.gms.location.LocationListener
import com.google.android.gms.location.LocationRequest
import com.google.android.gms.location.LocationSettingsResponse
import com.google.android.gms.location.LocationSettingsResult
import com.google.android.gms.location.LocationSettingsStatusCodes
import com.google.android.gms.location.SettingsClient
import com.google.android.gms.tasks.Tasks
import java.lang.reflect.Proxy
import java.util.concurrent.Executor

/**
 * Stands in, for the tests, for Google Play services' location service, which the test host has
 * not. As on a device, its fused provider answers from the platform's location service, here
 * Robolectric's (ShadowLocationManager), and its settings check asks whether location is on,
 * offering the location settings as the resolution when it is off.
 * Only the calls the app makes are answered.
 */
internal class PlayServicesLocation(private val context: Context) {

    private val locations = context.getSystemService(LocationManager::class.java)!!
    private val listeners = mutableMapOf<Any, android.location.LocationListener>()

    private val fused = proxy<FusedLocationProviderClient> { name, args ->
        when {
            name == "getLastLocation" && args.isEmpty() -> Tasks.forResult(locations.getLastKnownLocation(LocationManager.GPS_PROVIDER))
            name == "requestLocationUpdates" && args.size == 3 && args[2] is LocationListener -> {
                val request = args[0] as LocationRequest
                val platform = android.location.LocationListener { (args[2] as LocationListener).onLocationChanged(it) }
                listeners[args[2]!!] = platform
                locations.requestLocationUpdates(LocationManager.GPS_PROVIDER, request.intervalMillis, request.minUpdateDistanceMeters,
                    args[1] as Executor, platform)
                Tasks.forResult<Void>(null)
            }
            name == "removeLocationUpdates" && args[0] is LocationListener -> {
                listeners.remove(args[0]!!)?.let(locations::removeUpdates)
                Tasks.forResult<Void>(null)
            }
            else -> error("not called by the app: $name")
        }
    }

    private val settings = proxy<SettingsClient> { name, _ ->
        check(name == "checkLocationSettings") { "not called by the app: $name" }
        if (locations.isLocationEnabled) {
            Tasks.forResult(LocationSettingsResponse(LocationSettingsResult(Status.RESULT_SUCCESS, null)))
        } else {
            val settingsScreen = PendingIntent.getActivity(context, 0, Intent(Settings.ACTION_LOCATION_SOURCE_SETTINGS), PendingIntent.FLAG_IMMUTABLE)
            Tasks.forException(ResolvableApiException(Status(LocationSettingsStatusCodes.RESOLUTION_REQUIRED, null, settingsScreen)))
        }
    }

    /** The app's location provider, as its Koin definition (LocationProviderFactory) builds it, on this service. */
    fun provider(): CustomerDataSource = LocationProviderImpl(fused, settings)

    private inline fun <reified T> proxy(crossinline answer: (String, Array<Any?>) -> Any?): T =
        Proxy.newProxyInstance(T::class.java.classLoader, arrayOf(T::class.java)) { _, method, args ->
            answer(method.name, args ?: emptyArray())
        } as T
}
