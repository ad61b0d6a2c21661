package com.pelnevan.customer.reception.ui.welcome

import androidx.compose.runtime.CompositionLocalProvider
import androidx.compose.runtime.collectAsState
import androidx.compose.runtime.getValue
import androidx.compose.ui.test.junit4.createComposeRule
import androidx.compose.ui.test.onNodeWithText
import androidx.compose.ui.test.performClick
import androidx.test.core.app.ApplicationProvider
import com.pelnevan.customer.App
import com.pelnevan.customer.awaitServices
import com.pelnevan.customer.common.R
import com.pelnevan.customer.common.theme.AppTheme
import com.pelnevan.customer.common.ui.ActivityListener
import com.pelnevan.customer.common.ui.ActivityListenerRegistry
import com.pelnevan.customer.common.ui.LocalActivityCommandReceiver
import com.pelnevan.customer.common.ui.OpenChromeTab
import testsupport.idleUntil
import com.pelnevan.customer.leaveHost
import com.pelnevan.customer.startHost
import org.junit.AfterClass
import org.junit.Assert.assertEquals
import org.junit.BeforeClass
import org.junit.Rule
import org.junit.Test
import org.junit.runner.RunWith
import org.koin.core.context.GlobalContext
import org.robolectric.RobolectricTestRunner
import org.robolectric.annotation.Config
import testsupport.StandIn

@RunWith(RobolectricTestRunner::class)
@Config(qualifiers = "w411dp-h914dp")
class SupportScreenTest {

    @get:Rule
    val compose = createComposeRule()

    // Job 15: the help links are the shop's pages for its country (remote configuration); a tap
    // on one hands the activity a Custom Tab for it.
    @Test
    fun helpLinksOpenTheShopsPages() {
        awaitServices()
        val support = GlobalContext.get().get<SupportViewModel>()
        idleUntil { support.uiState.value.privacyPolicyLink != null }
        assertEquals(SupportScreenUiState("help/faq", "help/terms", "help/privacy"), support.uiState.value)

        val commands = mutableListOf<ActivityListener>()
        compose.setContent {
            CompositionLocalProvider(LocalActivityCommandReceiver provides ActivityListenerRegistry { commands += it }) {
                AppTheme {
                    val state by support.uiState.collectAsState()
                    SupportScreen(uiStateProvider = { state }, backNavigation = {})
                }
            }
        }
        val app = ApplicationProvider.getApplicationContext<App>()
        compose.onNodeWithText(app.getString(R.string.support_terms_conditions)).performClick()
        assertEquals(listOf(OpenChromeTab("help/terms")), commands)
    }

    companion object {
        private val links = mapOf("FaqPath" to "help/faq", "TermsConditionsPath" to "help/terms", "PrivacyPolicyPath" to "help/privacy")

        /** The shop's help pages in its remote configuration for the country the app starts in. */
        @BeforeClass
        @JvmStatic
        fun host() {
            startHost()
            StandIn.store.seed.getAsJsonObject("remoteConfig").getAsJsonObject("EnglishUk").apply {
                links.forEach { (key, path) -> addProperty(key, path) }
            }
        }

        /** The stand-in outlives this class: its seed goes back to what the other classes expect. */
        @AfterClass
        @JvmStatic
        fun leave() {
            StandIn.store.seed.getAsJsonObject("remoteConfig").getAsJsonObject("EnglishUk").apply {
                links.keys.forEach { remove(it) }
            }
            leaveHost()
        }
    }
}
