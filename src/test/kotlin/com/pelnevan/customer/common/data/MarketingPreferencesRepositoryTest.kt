package com.pelnevan.customer.common.data

import androidx.test.core.app.ApplicationProvider
import com.gartetra.asw.consumer2.network.model.consent.Consent
import com.pelnevan.customer.common.TestTPSApp
import testsupport.idleUntil
import com.pelnevan.customer.common.signIn
import org.junit.Assert.assertEquals
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.koin.core.context.GlobalContext
import org.robolectric.RobolectricTestRunner
import org.robolectric.annotation.Config
import testsupport.StandIn

@RunWith(RobolectricTestRunner::class)
@Config(application = TestTPSApp::class)
class MarketingPreferencesRepositoryTest {

    // The consents come grouped, and a consent given is sent and read back.
    @Test
    fun consentsAreGroupedAndGiven() {
        // The reset brings back the seed account and its consents before start and sign-in.
        StandIn.reset()
        ApplicationProvider.getApplicationContext<TestTPSApp>().awaitStarted()
        signIn()
        val preferences = GlobalContext.get().get<MarketingPreferencesRepository>()
        preferences.fetchMarketingPreferences()
        idleUntil { preferences.state.value.consents != null }
        val groups = preferences.state.value.consents!!
        assertEquals(listOf("MARKETING", "PERSONALISATION"), groups.map { it.consentTemplateGroup?.id })
        val sms = groups[0].consentTemplate!!.single { it.id == "MARKETING_SMS" }

        // Only the single changed template is passed in, not its whole group.
        preferences.updateConsentTemplate(listOf(sms.copy(currentConsent = Consent(true, null, "true", null, null))))
        idleUntil { preferences.state.value.consents!![0].consentTemplate!!.single { it.id == "MARKETING_SMS" }.currentConsent?.active == true }
        assertTrue(StandIn.store.users["jane@shop.test"]!!.consents["MARKETING_SMS"]!!.startsWith("GIVEN"))
    }
}
