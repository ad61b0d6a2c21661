package com.pelnevan.customer.common.data

import android.Manifest
import android.app.Application
import android.location.Location
import android.location.LocationManager
import androidx.test.core.app.ApplicationProvider
import testsupport.idleUntil
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.async
import kotlinx.coroutines.flow.first
import kotlinx.coroutines.runBlocking
import org.junit.Assert.assertEquals
import org.junit.Assert.assertNotNull
import org.junit.Assert.assertNull
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.Shadows.shadowOf
import org.robolectric.annotation.Config

@RunWith(RobolectricTestRunner::class)
@Config(application = Application::class)
class LocationProviderTest {

    private val app: Application = ApplicationProvider.getApplicationContext()

    /**
     * Builds a GPS fix from the given coordinates, timestamped with the current time.
     */
    private fun at(latitude: Double, longitude: Double) = Location(LocationManager.GPS_PROVIDER).apply {
        this.latitude = latitude
        this.longitude = longitude
        time = System.currentTimeMillis()
    }

    /**
     * Starts the block on the main dispatcher and runs the main looper until it finishes.
     * runBlocking then only collects an outcome that is already there. runCatching keeps a thrown
     * exception, such as the settings failure below, as a Result that the test can inspect.
     */
    private fun <T> await(block: suspend () -> T): Result<T> {
        val call = CoroutineScope(Dispatchers.Main.immediate).async { runCatching { block() } }
        idleUntil { call.isCompleted }
        return runBlocking { call.await() }
    }

    // With no position known and location off, the settings check offers the settings
    // to turn it on; once on, a fresh fix comes from the updates and is then the last position.
    @Test
    fun theDevicePositionComesFromTheLastFixOrTheUpdates() {
        // Android's location calls need these permissions granted. Without them they throw instead
        // of giving a position.
        shadowOf(app).grantPermissions(Manifest.permission.ACCESS_FINE_LOCATION, Manifest.permission.ACCESS_COARSE_LOCATION)
        val locations = shadowOf(app.getSystemService(LocationManager::class.java))
        val provider = PlayServicesLocation(app).provider()
        locations.setLocationEnabled(false)
        assertNull(await { provider.getLastLocation() }.getOrThrow())
        // The cast fails the test if the check succeeds or fails with any other exception. The
        // resolution is what would show the settings screen.
        val off = await { provider.checkLocationSettings() }.exceptionOrNull() as LocationSettingsException
        assertNotNull(off.resolution)

        locations.setLocationEnabled(true)
        await { provider.checkLocationSettings() }.getOrThrow()
        // Collection starts before the simulated fix, so the fix arrives as an update. first()
        // completes on the first one.
        val fix = CoroutineScope(Dispatchers.Main.immediate).async { provider.createLocationsFlow().first() }
        locations.simulateLocation(at(51.4907, -0.1626))
        idleUntil { fix.isCompleted }
        assertEquals(51.4907, runBlocking { fix.await() }.latitude, 0.0)
        // After the update, the last position is that same fix.
        assertEquals(-0.1626, await { provider.getLastLocation() }.getOrThrow()!!.longitude, 0.0)
    }
}
