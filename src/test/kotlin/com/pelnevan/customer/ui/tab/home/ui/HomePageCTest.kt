package com.pelnevan.customer.ui.tab.home.ui

import android.content.Context
import androidx.compose.ui.test.hasClickAction
import androidx.compose.ui.test.hasContentDescription
import androidx.compose.ui.test.hasScrollToIndexAction
import androidx.compose.ui.test.hasText
import androidx.compose.ui.test.junit4.createEmptyComposeRule
import androidx.compose.ui.test.onAllNodesWithText
import androidx.compose.ui.test.onFirst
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
import kotlin.math.abs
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
import org.robolectric.annotation.GraphicsMode
import testsupport.StandIn
import testsupport.drawn
import testsupport.idleUntil

/** Scratch (issue 35): the seed's quick links (boxed and common), text and top categories on Home. */
@RunWith(RobolectricTestRunner::class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
@Config(qualifiers = "w411dp-h914dp-xxhdpi")
class HomePageCTest {

    @get:Rule
    val compose = createEmptyComposeRule()

    private var activity: ActivityController<MainActivity>? = null

    @After
    fun stop() {
        activity?.close()
        stopHost()
    }

    private fun shows(text: String) = compose.onAllNodesWithText(text, substring = true, ignoreCase = true).fetchSemanticsNodes().isNotEmpty()

    private fun openApp() {
        awaitServices()
        runBlocking { GlobalContext.get().get<TokenRepository>().login("jane@shop.test", "Secret123!") }
        idleUntil { GlobalContext.get().get<UserRepository>().sharedAuthFlow.replayCache.lastOrNull() == true }
        activity = Robolectric.buildActivity(MainActivity::class.java).setup()
        idleUntil { shows(ApplicationProvider.getApplicationContext<Context>().getString(R.string.view_reward)) }
        compose.mainClock.advanceTimeBy(3_000)
    }

    /** A tap target showing exactly [text]. */
    private fun homeLink(text: String) = hasClickAction() and hasText(text)

    /** Scrolls Home's list to the tap target showing exactly [text]. */
    private fun scrollHomeToLink(text: String) {
        idleUntil { shows("BESTSELLERS") }
        compose.onAllNodes(hasScrollToIndexAction()).onFirst().performScrollToNode(homeLink(text))
        compose.onAllNodes(homeLink(text)).onFirst().performScrollTo()
    }

    /**
     * Whether the stand-in's picture [name] is drawn in the tap target showing [text]: the stand-in
     * serves each /medias picture in one colour, taken from its name.
     */
    private fun pictureDrawn(name: String, text: String): Boolean {
        val box = compose.onAllNodes(homeLink(text)).onFirst().fetchSemanticsNode().boundsInWindow
        val bitmap = activity!!.get().window.decorView.drawn()
        val want = name.hashCode()
        fun near(c: Int) = listOf(16, 8, 0).all { s -> abs((c shr s and 0xFF) - (want shr s and 0xFF)) <= 8 }
        val xs = box.left.toInt().coerceAtLeast(0) until box.right.toInt().coerceAtMost(bitmap.width)
        val ys = box.top.toInt().coerceAtLeast(0) until box.bottom.toInt().coerceAtMost(bitmap.height)
        return xs.sumOf { x -> ys.count { y -> near(bitmap.getPixel(x, y)) } } > 500
    }

    private fun backHome() {
        compose.onAllNodesWithText("Home").onFirst().performClick()
        idleUntil { shows("BESTSELLERS") }
    }

    @Test
    fun quickLinksTextAndTopCategoriesShowTheirPicturesAndOpenTheirLinks() {
        openApp()

        // QuickLinksComponent, boxed: the badge, four links with their pictures; a brand's opens its products.
        scrollHomeToLink("Aurel")
        idleUntil { shows("Shop by") && listOf("Lips", "Face care", "Men's fragrance").all { compose.onAllNodes(homeLink(it)).fetchSemanticsNodes().isNotEmpty() } }
        idleUntil { "GET media.shop.test/medias/brand-aurel.png" in StandIn.requests && "GET media.shop.test/medias/quicklink-lips.png" in StandIn.requests }
        idleUntil { pictureDrawn("brand-aurel.png", "Aurel") && pictureDrawn("quicklink-lips.png", "Lips") }
        compose.onAllNodes(homeLink("Aurel")).onFirst().performClick()
        idleUntil { shows("2 products") && shows("Aurel Eau de Parfum") && shows("Aurel Discovery Set") && !shows("BESTSELLERS") }
        backHome()

        // QuickLinksComponent, common: the title, four links with their pictures; a category's opens its products.
        scrollHomeToLink("Gift sets")
        idleUntil { compose.onAllNodesWithText("Discover").fetchSemanticsNodes().isNotEmpty() && listOf("Women's fragrance", "Brume", "Discovery set").all { compose.onAllNodes(homeLink(it)).fetchSemanticsNodes().isNotEmpty() } }
        idleUntil { "GET media.shop.test/medias/quicklink-gift-sets.png" in StandIn.requests }
        idleUntil { pictureDrawn("quicklink-gift-sets.png", "Gift sets") }
        compose.onAllNodes(homeLink("Gift sets")).onFirst().performClick()
        idleUntil { shows("1 products") && shows("Aurel Discovery Set") && !shows("BESTSELLERS") }
        backHome()

        // TextComponent: the megaphone card shows its first icon link's name; it opens that product.
        val news = hasClickAction() and hasContentDescription("icon megaphone")
        compose.onAllNodes(hasScrollToIndexAction()).onFirst().performScrollToNode(news)
        idleUntil { compose.onAllNodes(news and hasText("New: Coralie Velvet Lipstick")).fetchSemanticsNodes().isNotEmpty() }
        compose.onAllNodes(news).onFirst().performClick()
        idleUntil { shows("Product code: P300") }
        backHome()

        // GandalfTopCategoriesComponent: four category tiles with their pictures; one opens its products.
        scrollHomeToLink("MAKEUP")
        idleUntil { listOf("FRAGRANCE", "SKINCARE", "GIFTS").all { compose.onAllNodes(homeLink(it)).fetchSemanticsNodes().isNotEmpty() } }
        idleUntil { "GET media.shop.test/medias/top-category-makeup.jpg" in StandIn.requests }
        idleUntil { pictureDrawn("top-category-makeup.jpg", "MAKEUP") }
        compose.onAllNodes(homeLink("MAKEUP")).onFirst().performClick()
        idleUntil { shows("1 products") && shows("Coralie Velvet Lipstick") && !shows("BESTSELLERS") }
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
