/*
 * Drives the store-proximity updater end to end. The updater starts on the main scope, and
 * Robolectric's location manager is fed two GPS fixes. After each fix the test waits for the
 * updater's closestStores flow to hold the stores expected for that spot. The setup order matters:
 * StandIn is started and reset, configuration is awaited and fine location is granted before the
 * updater exists.
 */
package com.gartetra.storeplus

import android.Manifest
import android.location.Location
import android.location.LocationManager
import androidx.test.core.app.ApplicationProvider
import com.gartetra.socialwall.SocialWallTestApp
import testsupport.idleUntil
import com.gartetra.storeplus.location.LocationSource
import com.gartetra.storeplus.location.StorePlusPositionUpdater
import kotlinx.coroutines.MainScope
import kotlinx.coroutines.cancel
import kotlinx.coroutines.launch
import org.junit.Assert.assertEquals
import org.junit.Before
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.Shadows.shadowOf
import org.robolectric.annotation.Config
import testsupport.StandIn

@RunWith(RobolectricTestRunner::class)
@Config(application = SocialWallTestApp::class)
class StorePlusClosestStoresTest {

    private val app: SocialWallTestApp = ApplicationProvider.getApplicationContext()

    @Before
    fun setUp() {
        StandIn.start()
        StandIn.reset()
        app.awaitConfiguration()
        // Granted in setUp, so the permission is in place before the test builds the
        // LocationSource and starts the updater.
        shadowOf(app).grantPermissions(Manifest.permission.ACCESS_FINE_LOCATION)
    }

    private fun at(latitude: Double, longitude: Double) = Location(LocationManager.GPS_PROVIDER).apply {
        this.latitude = latitude
        this.longitude = longitude
        time = System.currentTimeMillis()
    }

    // SP6: each new position of the user gives the stores around it, nearest first.
    @Test
    fun closestStoresFollowTheUser() {
        val locationManager = app.getSystemService(LocationManager::class.java)
        val updater = StorePlusPositionUpdater(app.apiManager.storeController, LocationSource(app))
        val scope = MainScope()
        // launch only queues start() on the main dispatcher. The idleUntil call after it stands
        // between that and the first simulated fix, so start() has had its turn before a position
        // arrives.
        scope.launch { updater.start() }
        idleUntil { true }

        shadowOf(locationManager).simulateLocation(at(51.4907, -0.1626))
        // The first fix expects two stores, nearest first. Waiting for a non-empty list lets the
        // assertion run only after the updater has answered.
        idleUntil { updater.closestStores.value.isNotEmpty() }
        assertEquals(listOf("London King's Road", "London Oxford Street"), updater.closestStores.value.map { it.displayName })

        shadowOf(locationManager).simulateLocation(at(53.4831, -2.2424))
        // Waiting for exactly one store tells the new answer apart from the two-store list the
        // flow still holds from the first fix.
        idleUntil { updater.closestStores.value.size == 1 }
        assertEquals("Manchester Market Street", updater.closestStores.value.single().displayName)
        // Cancelling the scope stops start(), so it does not outlive the test.
        scope.cancel()
    }
}
