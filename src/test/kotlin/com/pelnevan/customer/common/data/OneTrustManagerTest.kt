/*
 * Seeds OneTrust's saved choices in its shared preferences, then starts OneTrustManager from Koin
 * and applies the choices to two SDKs. Each SDK's switch is first set against its saved choice, so
 * the final assertions show that updateSdksPermissions changed it. A saved 0 turns Insider's GDPR
 * consent off, and a saved 1 turns Firebase performance collection on.
 */
package com.pelnevan.customer.common.data

import android.content.Context
import androidx.test.core.app.ApplicationProvider
import com.google.firebase.perf.FirebasePerformance
import com.pelnevan.customer.common.TestTPSApp
import testsupport.idleUntil
import com.useinsider.insider.Insider
import org.junit.Assert.assertFalse
import org.junit.Assert.assertTrue
import org.junit.Before
import org.junit.Test
import org.junit.runner.RunWith
import org.koin.core.context.GlobalContext
import org.robolectric.RobolectricTestRunner
import org.robolectric.annotation.Config
import testsupport.StandIn

@RunWith(RobolectricTestRunner::class)
@Config(application = TestTPSApp::class)
class OneTrustManagerTest {

    private val app: TestTPSApp = ApplicationProvider.getApplicationContext()

    @Before
    fun start() {
        StandIn.reset()
        app.awaitStarted()
    }

    // Consent starts with the configured app and CDN, and each SDK's switch follows the
    // saved choice for its configured id.
    @Test
    fun savedConsentSetsTheSdkSwitches() {
        // commit writes the choices at once, so they are stored before OneTrust starts. Each key
        // is "sdk_" plus the SDK id from the configuration.
        app.getSharedPreferences("OTConsentChoices", Context.MODE_PRIVATE).edit()
            .putBoolean("choice_saved", true)
            .putInt("sdk_sdk-insider", 0)
            .putInt("sdk_sdk-analytics", 1)
            .putInt("sdk_sdk-performance", 1)
            .commit()
        // These starting values are the opposite of the saved choices.
        FirebasePerformance.getInstance().setPerformanceCollectionEnabled(false)
        Insider.Instance.setGDPRConsent(true)
        val oneTrust = GlobalContext.get().get<OneTrustManager>()

        var started = false
        // The callback runs once OneTrust has started. Updating permissions before that point is
        // not what this test covers.
        oneTrust.initializeOneTrust { started = true }
        idleUntil { started }

        oneTrust.updateSdksPermissions()
        // The switch changes as the looper runs, so the test waits for it before asserting.
        idleUntil { FirebasePerformance.getInstance().isPerformanceCollectionEnabled }
        assertFalse(Insider.Instance.isGDPRConsent)
        assertTrue(FirebasePerformance.getInstance().isPerformanceCollectionEnabled)
    }
}
