package com.pelnevan.customer.ui.tab.home.ui

import android.content.Context
import androidx.compose.ui.test.hasAnyDescendant
import androidx.compose.ui.test.hasScrollToIndexAction
import androidx.compose.ui.test.hasText
import androidx.compose.ui.test.junit4.createEmptyComposeRule
import androidx.compose.ui.test.onAllNodesWithText
import androidx.compose.ui.test.onFirst
import androidx.compose.ui.test.onLast
import androidx.compose.ui.test.performClick
import androidx.compose.ui.test.performScrollTo
import androidx.compose.ui.test.performScrollToNode
import androidx.test.core.app.ApplicationProvider
import com.pelnevan.customer.MainActivity
import com.pelnevan.customer.awaitServices
import com.pelnevan.customer.common.R
import com.pelnevan.customer.common.data.TokenRepository
import com.pelnevan.customer.common.data.user.UserRepository
import com.pelnevan.customer.leaveHost
import com.pelnevan.customer.startHost
import com.pelnevan.customer.stopHost
import kotlinx.coroutines.runBlocking
import org.junit.After
import org.junit.AfterClass
import org.junit.BeforeClass
import org.junit.Rule
import org.junit.Test
import org.junit.runner.RunWith
import org.koin.core.context.GlobalContext
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.android.controller.ActivityController
import org.robolectric.annotation.Config
import standin.Cart
import standin.Entry
import standin.Order
import standin.cartJson
import standin.paid
import testsupport.StandIn
import testsupport.idleUntil

/**
 * The stand-in's CMS home page, component by component, as a member who has paid an order scrolls
 * through it from the app's start.
 */
@RunWith(RobolectricTestRunner::class)
@Config(qualifiers = "w411dp-h914dp-xxhdpi")
class HomePageTest {

    @get:Rule
    val compose = createEmptyComposeRule()

    private var activity: ActivityController<MainActivity>? = null

    @After
    fun stop() {
        activity?.close()
        stopHost()
    }

    private fun shows(text: String) = compose.onAllNodesWithText(text, substring = true, ignoreCase = true).fetchSemanticsNodes().isNotEmpty()

    private fun count(text: String) = compose.onAllNodesWithText(text).fetchSemanticsNodes().size

    /** A returning member opens the app: past the welcome-back splash the home tab shows. */
    private fun openApp() {
        awaitServices()
        runBlocking { GlobalContext.get().get<TokenRepository>().login("jane@shop.test", "Secret123!") }
        idleUntil { GlobalContext.get().get<UserRepository>().sharedAuthFlow.replayCache.lastOrNull() == true }
        activity = Robolectric.buildActivity(MainActivity::class.java).setup()
        idleUntil { shows(ApplicationProvider.getApplicationContext<Context>().getString(R.string.view_reward)) }
        compose.mainClock.advanceTimeBy(3_000)
        idleUntil { shows("BESTSELLERS") }
    }

    private fun scrollHomeTo(text: String) {
        compose.onAllNodes(hasScrollToIndexAction()).onFirst().performScrollToNode(hasText(text, substring = true, ignoreCase = true))
    }

    private fun requested(media: String) = idleUntil { "GET media.shop.test/medias/$media.jpg" in StandIn.requests }

    /** Goes back to home, where [shown] shows again. */
    private fun backTo(shown: String) {
        compose.runOnIdle { activity!!.get().onBackPressedDispatcher.onBackPressed() }
        idleUntil { shows(shown) }
    }

    @Test
    fun aMemberScrollsHomeThroughEachComponent() {
        // Jane has paid an order of Brume Cologne.
        synchronized(StandIn.store) {
            val s = StandIn.store
            val cart = Cart("c1001", "cg1001", "jane@shop.test", false).apply { entries += Entry(0, "P200-50", 1) }
            s.orders += Order("00001001", "g1001", "jane@shop.test", s.now(), s.cartJson(cart)).also { s.paid(it) }
        }
        openApp()

        // Recommendations: campaign 7's products, in its carousel; a tile opens its product page.
        scrollHomeTo("Recommended for you")
        // Its row holds the first or the last of them whichever way it is scrolled.
        val recommended = compose.onAllNodes(hasScrollToIndexAction() and
            hasAnyDescendant(hasText("Dunmore Daily Moisturiser") or hasText("Aurel Discovery Set"))).onLast()
        listOf("Dunmore Daily Moisturiser", "Coralie Velvet Lipstick", "Aurel Discovery Set").forEach { recommended.performScrollToNode(hasText(it)) }
        requested("P600")
        recommended.performScrollToNode(hasText("Dunmore Daily Moisturiser"))
        requested("P400")
        compose.onAllNodesWithText("Dunmore Daily Moisturiser").onFirst().performClick()
        idleUntil { shows("Product code: P400") }
        backTo("Recommended for you")

        // Last order: its code and thumbnail; its button opens the order.
        scrollHomeTo("See my order")
        idleUntil { shows("Order 00001001") }
        requested("P200")
        compose.onAllNodesWithText("See my order", ignoreCase = true).onFirst().performScrollTo().performClick()
        idleUntil { shows("Order 00001001") && !shows("See my order") }
        backTo("See my order")

        // General tab: the first tab's banners, then the second tab's products.
        scrollHomeTo("Pick a tab to discover more")
        idleUntil { count("DISCOVER") > 0 && count("GIFTS") > 0 }
        requested("home-tab-gift-sets")
        requested("home-tab-gift-cards")
        val serums = count("Brume Hydrating Serum")
        compose.onAllNodesWithText("SKINCARE").onFirst().performClick()
        idleUntil { count("Brume Hydrating Serum") > serums }

        // Product of the day.
        scrollHomeTo("Product of the day")
        idleUntil { shows("Aurel Discovery Set") }
        requested("P600")

        // Loyalty: the member's points.
        scrollHomeTo("points to your next level")
        idleUntil { shows("Your rewards") }

        // Social.
        scrollHomeTo("Follow us")

        // Brands: a tile for each brand, with its picture.
        scrollHomeTo("Our brands")
        requested("home-brand-aurel")
        requested("home-brand-brume")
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
