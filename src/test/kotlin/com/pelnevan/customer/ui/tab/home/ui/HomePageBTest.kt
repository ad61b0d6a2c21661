package com.pelnevan.customer.ui.tab.home.ui

import android.content.Context
import android.content.Intent
import androidx.compose.ui.geometry.Offset
import androidx.compose.ui.semantics.SemanticsNode
import androidx.compose.ui.semantics.SemanticsProperties
import androidx.compose.ui.semantics.getOrNull
import androidx.compose.ui.test.SemanticsMatcher
import androidx.compose.ui.test.hasAnyAncestor
import androidx.compose.ui.test.hasAnySibling
import androidx.compose.ui.test.hasClickAction
import androidx.compose.ui.test.hasScrollToIndexAction
import androidx.compose.ui.test.hasText
import androidx.compose.ui.test.isSelectable
import androidx.compose.ui.test.junit4.createEmptyComposeRule
import androidx.compose.ui.test.onAllNodesWithText
import androidx.compose.ui.test.onFirst
import androidx.compose.ui.test.performClick
import androidx.compose.ui.test.performScrollToIndex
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
import org.junit.Assert.assertEquals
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
import org.robolectric.annotation.GraphicsMode
import testsupport.StandIn
import testsupport.drawn
import testsupport.idleUntil

/** Scratch: the seed's home page components of issue 35, part B, from the app's start. */
@RunWith(RobolectricTestRunner::class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
@Config(qualifiers = "w411dp-h914dp-xxhdpi")
class HomePageBTest {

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

    private val homeList get() = compose.onAllNodes(hasScrollToIndexAction()).onFirst()

    private fun scrollHomeTo(text: String) {
        idleUntil { shows("BESTSELLERS") }
        homeList.performScrollToNode(hasText(text, substring = true, ignoreCase = true))
    }

    private val homeComponents get() = StandIn.store.seed.getAsJsonObject("pages").getAsJsonObject("home").getAsJsonObject("contentSlots")
        .getAsJsonArray("contentSlot")[0].asJsonObject.getAsJsonObject("components").getAsJsonArray("component")

    /** Scrolls Home to the seed's component [uid]: the page's list holds the page's components in order. */
    private fun scrollHomeToComponent(uid: String) {
        idleUntil { shows("BESTSELLERS") }
        homeList.performScrollToIndex(homeComponents.indexOfFirst { it.asJsonObject["uid"].asString == uid })
    }

    private fun nodes(matcher: SemanticsMatcher) = compose.onAllNodes(matcher).fetchSemanticsNodes()

    /**
     * Whether /medias/[name] was asked of [host] and its picture is drawn at [x], [y] of the window:
     * the stand-in's media are plain pictures of the colour of their name's hash.
     */
    private fun drawn(name: String, x: Float, y: Float, host: String = "media.shop.test"): Boolean {
        if ("GET $host/medias/$name" !in StandIn.requests) return false
        val pixel = activity!!.get().window.decorView.drawn().getPixel(x.toInt(), y.toInt())
        return listOf(16, 8, 0).all { abs((pixel shr it and 255) - (name.hashCode() shr it and 255)) <= 12 }
    }

    private fun drawn(name: String, node: SemanticsNode) = node.boundsInWindow.center.let { drawn(name, it.x, it.y) }

    private fun click(node: SemanticsNode) = compose.onNode(SemanticsMatcher("node ${node.id}") { it.id == node.id }).performClick()

    private fun backHome() {
        val home = ApplicationProvider.getApplicationContext<Context>().getString(R.string.homeLabel)
        click(nodes(hasText(home) and isSelectable()).maxBy { it.boundsInRoot.top })
        // Home keeps its place; back at its top it shows the Bestsellers.
        idleUntil { nodes(hasScrollToIndexAction()).firstOrNull()?.config?.getOrNull(SemanticsProperties.CollectionInfo)?.rowCount == homeComponents.size() }
        homeList.performScrollToIndex(0)
        idleUntil { shows("BESTSELLERS") }
    }

    private val noText = !hasText("", substring = true)

    @Test
    fun theHomePageShowsItsComponentsWithTheirPicturesAndLinks() {
        openApp()

        // GandalfTopImageCarouselComponent: its banner's picture, which opens Men's fragrance.
        scrollHomeToComponent("home-top-carousel")
        // The carousel is at the list's top; its banner is the first picture there to take a tap.
        val listTop = homeList.fetchSemanticsNode().boundsInWindow.top
        val topBanner = { nodes(hasClickAction() and noText).filter { it.boundsInWindow.top >= listTop && !it.boundsInWindow.isEmpty }.minBy { it.boundsInWindow.top } }
        idleUntil { drawn("top-carousel-men.jpg", topBanner()) }
        click(topBanner())
        idleUntil { shows("Brume Cologne") && shows("1 products") }
        backHome()

        // GandalfImageCarouselComponent, stacked: its titled banners, the first opening the Aurel Discovery Set.
        scrollHomeTo("Gifting")
        idleUntil { shows("The discovery set") && shows("Fragrance for her") }
        val setBanner = hasClickAction() and hasText("The discovery set")
        idleUntil { drawn("stacked-discovery-set.jpg", nodes(setBanner).single()) }
        compose.onNode(setBanner).performClick()
        idleUntil { shows("Product code: P600") }
        backHome()

        // FeaturedComponent: the category icons, Lips opening its list.
        scrollHomeTo("Shop by category")
        idleUntil { shows("Lips") && shows("Face care") && shows("Gift sets") }
        // The icon above the name Lips.
        val lips = { nodes(hasClickAction() and hasAnySibling(hasText("Lips"))).minBy { abs(it.boundsInWindow.center.x - nodes(hasText("Lips")).single().boundsInWindow.center.x) } }
        idleUntil { drawn("featured-lips.jpg", lips()) }
        click(lips())
        idleUntil { shows("Coralie Velvet Lipstick") && shows("1 products") }
        backHome()

        // BlocksGridComponent: its banner slots (the product slot draws nothing), Skincare opening its list.
        scrollHomeToComponent("home-grid")
        val inGrid = hasClickAction() and hasAnyAncestor(SemanticsMatcher.keyIsDefined(SemanticsProperties.VerticalScrollAxisRange) and hasAnyAncestor(hasScrollToIndexAction()))
        idleUntil { nodes(inGrid).size == 2 }
        idleUntil { drawn("grid-skincare.jpg", nodes(inGrid)[0]) && drawn("grid-brume-cologne.jpg", nodes(inGrid)[1]) }
        compose.onAllNodes(inGrid).onFirst().performClick()
        idleUntil { shows("Dunmore Daily Moisturiser") && shows("Brume Hydrating Serum") && shows("2 products") }
        backHome()

        // GandalfExtendedBannerCarouselComponent: its title, first banner's picture and Shop now, opening Gifts.
        scrollHomeTo("Gifts for everyone")
        idleUntil { shows("GIFTS FOR EVERYONE") && shows("SHOP NOW") }
        val title = nodes(hasText("GIFTS FOR EVERYONE")).single().boundsInWindow
        val shopNow = nodes(hasText("SHOP NOW") and hasClickAction()).single().boundsInWindow
        // Its pictures are between the two; the composable asks them of the web host (WebBaseUrl).
        idleUntil { drawn("extended-gifts.jpg", shopNow.center.x, (title.bottom + shopNow.top) / 2, host = "www.shop.test") }
        compose.onNode(hasText("SHOP NOW") and hasClickAction()).performClick()
        idleUntil { shows("Aurel Discovery Set") && shows("E-gift card") && shows("2 products") }
        backHome()

        // BlogInspirationComponent: its article tiles; a tile opens its article in the browser.
        scrollHomeTo("From the blog")
        idleUntil { shows("FROM THE BLOG") && shows("SUMMER SCENTS") && shows("Light colognes for warm evenings.") }
        val tile = hasClickAction() and hasText("SUMMER SCENTS")
        // The tile's thumbnail, 104dp square, is at its top left.
        val thumbnail = { nodes(tile).single().let { it.boundsInWindow.topLeft + Offset(52f, 52f) * it.layoutInfo.density.density } }
        idleUntil { drawn("blog-summer-scents.jpg", thumbnail().x, thumbnail().y) }
        // Home's start asked for the location permission: that request is let go first.
        shadowOf(activity!!.get()).clearNextStartedActivities()
        compose.onNode(tile).performClick()
        idleUntil { shadowOf(activity!!.get()).peekNextStartedActivity() != null }
        val intent = shadowOf(activity!!.get()).nextStartedActivity
        assertEquals(Intent.ACTION_VIEW, intent.action)
        assertEquals("http://www.shop.test/blog/summer-scents", intent.dataString)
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
