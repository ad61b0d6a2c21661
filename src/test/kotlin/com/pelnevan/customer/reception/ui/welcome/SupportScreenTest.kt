/*
 * Launches MainActivity as a guest, opens help from the welcome screen's top bar and taps the
 * terms row. It then checks that the app asked to start an ACTION_VIEW intent for the shop's terms
 * page. Robolectric's shadow application records the started activities, so the test reads the
 * intent itself.
 */
package com.pelnevan.customer.reception.ui.welcome

import android.content.Intent
import androidx.compose.ui.test.hasClickAction
import androidx.compose.ui.test.hasText
import androidx.compose.ui.test.isEnabled
import androidx.compose.ui.test.junit4.v2.createEmptyComposeRule
import androidx.compose.ui.test.onAllNodesWithText
import androidx.compose.ui.test.performClick
import androidx.test.core.app.ApplicationProvider
import com.pelnevan.customer.App
import com.pelnevan.customer.MainActivity
import com.pelnevan.customer.R
import com.pelnevan.customer.awaitServices
import testsupport.idleUntil
import com.pelnevan.customer.leaveHost
import com.pelnevan.customer.startHost
import org.junit.AfterClass
import org.junit.Assert.assertEquals
import org.junit.BeforeClass
import org.junit.Rule
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.Shadows.shadowOf
import org.robolectric.annotation.Config
import testsupport.StandIn

@RunWith(RobolectricTestRunner::class)
@Config(qualifiers = "w411dp-h914dp-xxhdpi")
class SupportScreenTest {

    @get:Rule
    val compose = createEmptyComposeRule()

    private fun shows(text: String) =
        compose.onAllNodesWithText(text, ignoreCase = true).fetchSemanticsNodes().isNotEmpty()

    // A guest opens the app, asks for help on the sign-in gate (the top bar's last button)
    // and opens the terms: a Custom Tab opens the shop's page for its country (remote
    // configuration).
    @Test
    fun helpLinksOpenTheShopsPages() {
        val app = ApplicationProvider.getApplicationContext<App>()
        awaitServices()
        val controller = Robolectric.buildActivity(MainActivity::class.java).setup()
        idleUntil { controller.get().contentReady.value }
        idleUntil { shows(app.getString(R.string.welcomeGuestButton)) }
        val buttons = compose.onAllNodes(hasClickAction())
        // Help is the topmost clickable node, and among nodes that share that top, the one with
        // the largest right edge, because right is negated. Tops 50, 50, 50 with rights 100, 900,
        // 1000 give keys -100, -900, -1000, and -1000 is the least.
        val help = buttons.fetchSemanticsNodes().withIndex()
            .minWith(compareBy({ it.value.boundsInRoot.top }, { -it.value.boundsInRoot.right })).index
        buttons[help].performClick()

        val terms = app.getString(com.pelnevan.customer.common.R.string.support_terms_conditions)
        // The row is enabled once its link has come from the remote configuration.
        val termsRow = hasText(terms) and hasClickAction() and isEnabled()
        idleUntil { compose.onAllNodes(termsRow).fetchSemanticsNodes().isNotEmpty() }
        // Emptied so that the intent read below can only come from the terms click.
        shadowOf(app).clearNextStartedActivities()
        compose.onNode(termsRow).performClick()
        // peek leaves the intent queued; nextStartedActivity below then takes it off the queue.
        idleUntil { shadowOf(app).peekNextStartedActivity() != null }
        val tab = shadowOf(app).nextStartedActivity
        assertEquals(Intent.ACTION_VIEW, tab.action)
        assertEquals("https://www.shop.test/help/terms-and-conditions", tab.dataString)
    }

    companion object {
        @BeforeClass
        @JvmStatic
        fun host() {
            // StandIn.reset follows startHost, once for the whole class, before any test runs.
            startHost()
            StandIn.reset()
        }

        @AfterClass
        @JvmStatic
        fun leave() = leaveHost()
    }
}
