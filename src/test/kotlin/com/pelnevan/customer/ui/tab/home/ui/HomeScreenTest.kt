package com.pelnevan.customer.ui.tab.home.ui

import android.content.Context
import androidx.compose.ui.test.hasScrollAction
import androidx.compose.ui.test.junit4.createEmptyComposeRule
import androidx.compose.ui.test.onAllNodesWithText
import androidx.compose.ui.test.onFirst
import androidx.compose.ui.test.performTouchInput
import androidx.compose.ui.test.swipeDown
import androidx.test.core.app.ApplicationProvider
import com.pelnevan.customer.MainActivity
import com.pelnevan.customer.awaitServices
import com.pelnevan.customer.common.R
import com.pelnevan.customer.common.data.TokenRepository
import com.pelnevan.customer.common.data.user.UserRepository
import com.pelnevan.customer.idleUntil
import com.pelnevan.customer.leaveHost
import com.pelnevan.customer.startHost
import com.pelnevan.customer.stopHost
import org.junit.After
import org.junit.Before
import org.junit.AfterClass
import org.junit.BeforeClass
import org.junit.Rule
import org.junit.Test
import kotlinx.coroutines.runBlocking
import org.junit.runner.RunWith
import org.koin.core.context.GlobalContext
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.android.controller.ActivityController
import org.robolectric.annotation.Config
import testsupport.StandIn

/**
 * The home tab from the app's start (App, MainActivity, the bottom-bar graph's start screen) on the
 * server stand-in's CMS page.
 */
@RunWith(RobolectricTestRunner::class)
@Config(qualifiers = "w411dp-h914dp-xxhdpi")
class HomeScreenTest {

    @get:Rule
    val compose = createEmptyComposeRule()

    @Before
    fun seed() {
        StandIn.reset()
    }

    private var activity: ActivityController<MainActivity>? = null

    // The activity goes as the system would end it, before the host's state is let go.
    @After
    fun stop() {
        activity?.close()
        stopHost()
    }

    private fun shows(text: String) = compose.onAllNodesWithText(text, substring = true, ignoreCase = true).fetchSemanticsNodes().isNotEmpty()

    private val homeCalls get() = StandIn.requests.count { it.endsWith("/cms/pages/home") }

    /** A returning member opens the app: past the welcome-back splash the home tab shows. */
    private fun openApp() {
        awaitServices()
        runBlocking { GlobalContext.get().get<TokenRepository>().login("jane@shop.test", "Secret123!") }
        idleUntil { GlobalContext.get().get<UserRepository>().sharedAuthFlow.replayCache.lastOrNull() == true }
        activity = Robolectric.buildActivity(MainActivity::class.java).setup()
        // The splash leaves 2.5 s (on the composition's clock) after the member has loaded.
        idleUntil { shows(ApplicationProvider.getApplicationContext<Context>().getString(R.string.view_reward)) }
        compose.mainClock.advanceTimeBy(3_000)
    }

    // Job 1: the home page shows the CMS page's product carousel; pulling it down asks the page again.
    @Test
    fun homePageShowsItsComponentsAndRefreshes() {
        openApp()
        idleUntil { shows("BESTSELLERS") && shows("Coralie") }

        val calls = homeCalls
        // The page's list is the outermost scrollable; its carousels scroll inside it.
        compose.onAllNodes(hasScrollAction()).onFirst().performTouchInput { swipeDown() }
        idleUntil { homeCalls > calls }
        idleUntil { shows("BESTSELLERS") }
    }

    companion object {
        @BeforeClass
        @JvmStatic
        fun host() = startHost()

        @AfterClass
        @JvmStatic
        fun leave() = leaveHost()
    }
}
