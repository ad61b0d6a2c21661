package com.pelnevan.customer.ui.tab.home

import android.content.Intent
import android.view.View
import android.view.ViewGroup
import android.widget.TextView
import androidx.compose.ui.test.SemanticsMatcher
import androidx.compose.ui.test.hasAnySibling
import androidx.compose.ui.test.hasClickAction
import androidx.compose.ui.test.hasContentDescription
import androidx.compose.ui.test.hasSetTextAction
import androidx.compose.ui.test.hasText
import androidx.compose.ui.test.junit4.v2.createEmptyComposeRule
import androidx.compose.ui.test.onAllNodesWithText
import androidx.compose.ui.test.onFirst
import androidx.compose.ui.test.isRoot
import androidx.compose.ui.test.click
import androidx.compose.ui.test.performTouchInput
import androidx.compose.ui.test.onNodeWithText
import androidx.compose.ui.test.performClick
import androidx.compose.ui.test.performImeAction
import androidx.compose.ui.test.performScrollTo
import androidx.compose.ui.test.performTextInput
import androidx.compose.ui.test.performTextReplacement
import androidx.test.core.app.ApplicationProvider
import com.pelnevan.customer.App
import com.pelnevan.customer.MainActivity
import com.pelnevan.customer.awaitServices
import com.pelnevan.customer.common.R
import com.pelnevan.customer.common.data.TokenRepository
import com.pelnevan.customer.common.data.user.UserFeaturesRepository
import com.pelnevan.customer.common.data.user.UserRepository
import com.pelnevan.customer.leaveHost
import com.pelnevan.customer.startHost
import com.pelnevan.customer.stopHost
import kotlinx.coroutines.runBlocking
import org.junit.After
import org.junit.AfterClass
import org.junit.Assert.assertEquals
import org.junit.Assert.assertFalse
import org.junit.BeforeClass
import org.junit.Rule
import org.junit.Test
import org.junit.runner.RunWith
import org.koin.core.context.GlobalContext
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.Shadows.shadowOf
import org.robolectric.android.controller.ActivityController
import org.robolectric.annotation.Config
import testsupport.StandIn
import testsupport.idleUntil

/**
 * The store finder and a store's details, from the app's start through the home tab's top bar, on
 * the server stand-in's stores. The host has no Play services: the map shows its own notice.
 */
@RunWith(RobolectricTestRunner::class)
@Config(qualifiers = "w411dp-h914dp-xxhdpi")
class StoreFinderTest {

    @get:Rule
    val compose = createEmptyComposeRule()

    private val app get() = ApplicationProvider.getApplicationContext<App>()
    private lateinit var activity: ActivityController<MainActivity>

    @After
    fun stop() {
        activity.close()
        stopHost()
    }

    private fun shows(text: String) =
        compose.onAllNodesWithText(text, substring = true, ignoreCase = true).fetchSemanticsNodes().isNotEmpty()

    /** The top bar's map/list switch: the one button with neither text nor description. */
    private val modeSwitch = hasClickAction() and !hasContentDescription("", substring = true) and !hasText("", substring = true)

    /** Taps the top bar's map/list switch: the topmost of those nodes (the list's store buttons have neither either). */
    private fun switchMode() {
        val switch = compose.onAllNodes(modeSwitch).fetchSemanticsNodes().minBy { it.boundsInRoot.top }.boundsInRoot
        compose.onAllNodes(isRoot()).onFirst().performTouchInput { click(switch.center) }
    }

    /** Play services' notice, which the map (a view, not Compose) shows on a host without them. */
    private fun playServicesNotice(view: View = activity.get().window.decorView): Boolean =
        (view as? TextView)?.text?.contains("Google Play services") == true ||
            (view is ViewGroup && (0 until view.childCount).any { playServicesNotice(view.getChildAt(it)) })

    /**
     * A returning member opens the app and, past the welcome-back splash, the store finder from the
     * home tab's top bar; the location is not allowed.
     */
    private fun openStoreFinder(guest: Boolean = false) {
        awaitServices()
        val koin = GlobalContext.get()
        if (guest) {
            // A guest starts past the welcome screen's "continue shopping", as MainScreenTest does.
            runBlocking { koin.get<UserFeaturesRepository>().needTutorial() }
            activity = Robolectric.buildActivity(MainActivity::class.java).setup()
            val continueShopping = app.getString(com.pelnevan.customer.R.string.welcomeGuestButton)
            idleUntil { shows(continueShopping) }
            compose.onNodeWithText(continueShopping, ignoreCase = true).performScrollTo().performClick()
        } else {
            runBlocking { koin.get<TokenRepository>().login("jane@shop.test", "Secret123!") }
            idleUntil { koin.get<UserRepository>().sharedAuthFlow.replayCache.lastOrNull() == true }
            activity = Robolectric.buildActivity(MainActivity::class.java).setup()
            idleUntil { shows(app.getString(R.string.view_reward)) }
            compose.mainClock.advanceTimeBy(3_000)
        }
        idleUntil { shows("BESTSELLERS") }
        // The top bar's store icon (no text) comes before the support one.
        compose.onAllNodes(hasClickAction() and hasContentDescription("") and !hasText("", substring = true)).onFirst().performClick()
        idleUntil { shows(app.getString(R.string.store_finder_title)) && !shows("BESTSELLERS") }
    }

    // The finder opens on the map, which on this host shows Play services'
    // own notice; a guest's search there that finds nothing says so (the dialog in words, then the
    // list), and a town's search finds its store (the list's stores near the fallback position:
    // aStoreShowsItsDetailsCallAndDirections).
    @Test
    fun findStoresOnTheMapThenInTheListAndBySearch() {
        openStoreFinder(guest = true)
        idleUntil { playServicesNotice() }

        compose.onNode(hasSetTextAction()).performTextInput("Leeds")
        compose.onNode(hasSetTextAction()).performImeAction()
        idleUntil { shows(app.getString(R.string.location_permissions_missing)) }
        compose.onAllNodesWithText(app.getString(R.string.string_ok), ignoreCase = true).onFirst().performClick()
        idleUntil { !shows(app.getString(R.string.location_permissions_missing)) }
        switchMode()
        idleUntil { shows(app.getString(R.string.emptyStoresText)) }
        compose.onNode(hasSetTextAction()).performTextReplacement("Manchester")
        compose.onNode(hasSetTextAction()).performImeAction()
        idleUntil { shows("MANCHESTER MARKET STREET") && !shows("LONDON OXFORD STREET") }
    }

    // A store of the list opens its details: address, opening hours, and
    // its buttons call the store and open directions to it.
    @Test
    fun aStoreShowsItsDetailsCallAndDirections() {
        openStoreFinder()
        compose.onNode(modeSwitch).performClick()
        idleUntil { shows("LONDON OXFORD STREET") }
        compose.onAllNodesWithText("LONDON OXFORD STREET").onFirst().performClick()
        val address = "100 Oxford Street, London, W1D 1LL"
        idleUntil { shows(address) && shows(app.getString(R.string.opening_hours)) && shows("12:00 - 18:00") }

        val buttons = compose.onAllNodes(hasClickAction() and hasAnySibling(hasText(address)))
        buttons[0].performClick()
        idleUntil { shadowOf(activity.get()).peekNextStartedActivity() != null }
        val call = shadowOf(activity.get()).nextStartedActivity
        assertEquals(Intent.ACTION_DIAL to "tel:020 7946 0001", call.action to call.dataString)
        buttons[1].performClick()
        idleUntil { shadowOf(activity.get()).peekNextStartedActivity() != null }
        val directions = shadowOf(activity.get()).nextStartedActivity
        assertEquals(Intent.ACTION_VIEW to "geo:51.5154,-0.1356", directions.action to directions.dataString)
    }

    // Leaving a store's details by their back button keeps the list as it was: the stores
    // a search found are not replaced by a new load of the stores near the user.
    @Test
    fun aSearchsStoresStayAfterAStoresDetails() {
        openStoreFinder()
        compose.onNode(modeSwitch).performClick()
        idleUntil { shows("LONDON OXFORD STREET") }
        compose.onNode(hasSetTextAction()).performTextInput("Manchester")
        compose.onNode(hasSetTextAction()).performImeAction()
        idleUntil { shows("MANCHESTER MARKET STREET") && !shows("LONDON OXFORD STREET") }
        compose.onAllNodesWithText("MANCHESTER MARKET STREET").onFirst().performClick()
        idleUntil { shows(app.getString(R.string.opening_hours)) && !shows(app.getString(R.string.store_finder_title)) }
        fun storeRequests() = StandIn.requests.count { it.endsWith("/stores") }
        val before = storeRequests()

        // The details' back button is their topmost button.
        val back = compose.onAllNodes(hasClickAction()).fetchSemanticsNodes().minBy { it.boundsInRoot.top }
        compose.onNode(SemanticsMatcher("back button") { it.id == back.id }).performClick()
        idleUntil { shows(app.getString(R.string.store_finder_title)) && shows("MANCHESTER MARKET STREET") }
        val settled = System.currentTimeMillis() + 2_000
        idleUntil { System.currentTimeMillis() > settled }
        assertEquals(before, storeRequests())
        assertFalse(shows("LONDON OXFORD STREET"))
    }

    companion object {
        @BeforeClass
        @JvmStatic
        fun host() {
            startHost()
            StandIn.reset()
        }

        @AfterClass
        @JvmStatic
        fun leave() = leaveHost()
    }
}
