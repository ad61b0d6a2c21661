package com.pelnevan.customer.common.data

import androidx.test.core.app.ApplicationProvider
import com.pelnevan.customer.common.AppConfigKey
import com.pelnevan.customer.common.Environments
import com.pelnevan.customer.common.TestTPSApp
import testsupport.idleUntil
import kotlinx.coroutines.runBlocking
import org.junit.Assert.assertEquals
import org.junit.Before
import org.junit.Test
import org.junit.runner.RunWith
import org.koin.core.context.GlobalContext
import org.robolectric.RobolectricTestRunner
import org.robolectric.annotation.Config
import testsupport.StandIn

@RunWith(RobolectricTestRunner::class)
@Config(application = TestTPSApp::class)
class ConfigRepositoryTest {

    private val app: TestTPSApp = ApplicationProvider.getApplicationContext()
    /**
     * Set only in start, after the app has loaded its configuration. Reading it earlier throws.
     */
    private lateinit var config: ConfigRepository

    @Before
    fun start() {
        StandIn.reset()
        app.awaitStarted()
        config = GlobalContext.get().get()
    }

    // The configuration groups and the engraving configuration are fetched, Remote Config
    // ends initialised with its default experience, and values are read plain or per country.
    @Test
    fun configurationIsFetchedAndRead() {
        // Both fetches start without waiting for each other. Their results arrive on the main
        // looper, so the idleUntil below waits until the primary view, the secondary view and the
        // Remote Config status are all set.
        config.fetchRemoteConfigurations()
        config.fetchFirebaseRemoteConfigurations()
        idleUntil {
            config.primaryConfigView.value != null && config.secondaryConfigView.value != null &&
                config.remoteConfigStatus.value == FirebaseRemoteConfigState.INITIALIZED
        }
        assertEquals("16", config.primaryConfigView.value!!.first { it.key == "dateofbirth.verification.min.age" }.value)
        assertEquals(3, config.secondaryConfigView.value!!.totalEngravedProductsOrderLimitation)
        assertEquals("app-control", config.getExperienceId())

        // The getters suspend, so runBlocking is needed here.
        assertEquals("http://www.shop.test/", runBlocking { config.getString(AppConfigKey.WebBaseUrl) })
        assertEquals("GBP", runBlocking { config.getStringByEnvironment(AppConfigKey.APICurrency) })
        // The per-environment reads follow the locale set here: APICurrency gives "GBP" before
        // this call and "EUR" after it, and localeFlow takes the new locale.
        config.setLocale(Environments.IrelandUk.locale)
        assertEquals("EUR", runBlocking { config.getValueByEnvironment(AppConfigKey.APICurrency) })
        assertEquals(Environments.IrelandUk.locale, config.localeFlow.value)
    }
}
