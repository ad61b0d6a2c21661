package com.pelnevan.customer.ui.tab.home.ui

import android.Manifest
import android.app.Application
import android.content.Context
import android.location.Location
import android.location.LocationManager
import android.content.Intent
import android.content.pm.PackageManager
import androidx.compose.ui.test.hasAnyAncestor
import androidx.compose.ui.test.hasAnyDescendant
import androidx.compose.ui.test.hasAnySibling
import androidx.compose.ui.test.hasClickAction
import androidx.compose.ui.test.hasContentDescription
import org.junit.Assert.assertEquals
import org.junit.Assert.assertTrue
import androidx.compose.ui.test.hasScrollAction
import androidx.compose.ui.test.hasScrollToIndexAction
import androidx.compose.ui.test.hasText
import androidx.compose.ui.test.isRoot
import androidx.compose.ui.test.click
import androidx.compose.ui.test.performScrollToNode
import androidx.compose.ui.test.performScrollTo
import androidx.compose.ui.test.performScrollToIndex
import androidx.compose.ui.test.hasSetTextAction
import androidx.compose.ui.test.performClick
import androidx.compose.ui.test.performImeAction
import androidx.compose.ui.test.performTextInput
import androidx.compose.ui.test.junit4.createEmptyComposeRule
import androidx.compose.ui.test.onAllNodesWithText
import androidx.compose.ui.test.onFirst
import androidx.compose.ui.test.onLast
import androidx.compose.ui.test.performTouchInput
import androidx.compose.ui.test.swipeDown
import androidx.compose.ui.semantics.SemanticsProperties
import androidx.test.core.app.ApplicationProvider
import com.pelnevan.customer.MainActivity
import com.pelnevan.customer.awaitServices
import com.pelnevan.customer.common.R
import com.pelnevan.customer.common.data.CustomerDataSource
import com.pelnevan.customer.common.data.PlayServicesLocation
import com.pelnevan.customer.common.data.TokenRepository
import com.pelnevan.customer.common.data.user.UserRepository
import testsupport.idleUntil
import com.pelnevan.customer.leaveHost
import com.pelnevan.customer.startHost
import com.pelnevan.customer.stopHost
import org.junit.After
import org.junit.AfterClass
import org.junit.BeforeClass
import org.junit.Rule
import org.junit.Test
import kotlinx.coroutines.runBlocking
import org.junit.runner.RunWith
import org.koin.core.context.GlobalContext
import org.koin.core.context.loadKoinModules
import org.koin.dsl.module
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.Shadows.shadowOf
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

    // Job 1: the home page shows the CMS page's banner (in its image carousel, with its picture from
    // the configuration's image host) and product carousel; pulling it down asks the page again.
    @Test
    fun homePageShowsItsComponentsAndRefreshes() {
        openApp()
        idleUntil { shows("Spring fragrances") && shows("BESTSELLERS") && shows("Coralie") }
        idleUntil { "GET media.shop.test/medias/home-banner.jpg" in StandIn.requests }
        // Once its picture is shown the banner has no spinner and the picture's width.
        val banner = { compose.onAllNodes(hasClickAction() and hasText("Spring fragrances")).onFirst().fetchSemanticsNode() }
        idleUntil { banner().children.none { SemanticsProperties.ProgressBarRangeInfo in it.config } }
        assertTrue(banner().size.toString(), banner().size.width > 0)

        val calls = homeCalls
        // The page's list is the outermost scrollable; its carousels scroll inside it.
        compose.onAllNodes(hasScrollAction()).onFirst().performTouchInput { swipeDown() }
        idleUntil { homeCalls > calls }
        idleUntil { shows("BESTSELLERS") }
    }

    // Job 4: a product tile of the home carousel opens its product page.
    @Test
    fun aCarouselProductOpensItsPage() {
        openApp()
        idleUntil { shows("Aurel Eau de Parfum") }
        compose.onAllNodesWithText("Aurel Eau de Parfum").onFirst().performClick()
        idleUntil { shows("Product code: P100") && shows("Add to bag") }
    }

    /** Presses "Add to bag" on the home carousel's tile of this product, scrolled to it. */
    private fun pressAddToBagOf(name: String) {
        idleUntil { shows("BESTSELLERS") }
        compose.onAllNodes(hasScrollToIndexAction() and hasAnyDescendant(hasText("Add to bag", ignoreCase = true))).onLast()
            .performScrollToNode(hasText(name))
        compose.onAllNodes(hasText("Add to bag", ignoreCase = true) and hasAnyAncestor(hasClickAction() and hasAnyDescendant(hasText(name))), useUnmergedTree = true)
            .onFirst().performScrollTo().performClick()
    }

    // Job 5: a tile's "Add to bag" puts a product without variants into the bag; for a product with
    // variants it opens the mini product page, whose own "Add to bag" (on the screen, under the
    // sizes) puts the size chosen into the bag.
    @Test
    fun addToBagFromACarouselTile() {
        openApp()
        pressAddToBagOf("Brume Hydrating Serum")
        idleUntil { synchronized(StandIn.store) { StandIn.store.carts.any { cart -> cart.entries.any { it.sku == "P500" } } } }
        // The tile's bag button is under the message until it goes (on the composition's clock).
        idleUntil { shows("Added to your bag") }
        idleUntil { compose.mainClock.advanceTimeBy(1_000); !shows("Added to your bag") }
        pressAddToBagOf("Aurel Eau de Parfum")
        idleUntil { shows("50ml") }

        // The user picks 50ml; the sheet's own Add to bag, under the sizes, is on the screen and
        // takes the tap there.
        compose.onAllNodes(hasText("50ml", substring = true) and hasClickAction()).onFirst().performClick()
        idleUntil { shows("Product code: P100-50") }
        val sheetButton = hasText("Add to bag", ignoreCase = true) and hasAnySibling(hasAnyDescendant(hasText("100ml", substring = true)))
        val button = compose.onNode(sheetButton).fetchSemanticsNode().boundsInRoot
        val screen = compose.onAllNodes(isRoot()).onFirst()
        assertTrue("the sheet's Add to bag is on the screen", button.height > 0 && button.bottom <= screen.fetchSemanticsNode().boundsInRoot.bottom)
        screen.performTouchInput { click(button.center) }
        idleUntil { synchronized(StandIn.store) { StandIn.store.carts.any { cart -> cart.entries.any { it.sku == "P100-50" } } } }

        // Once the sheet says so (the app has the bag again), the user closes it; the Bag tab shows
        // both products. Closed sooner, the sheet's reload of the bag would go with it.
        idleUntil { shows("Adding to your bag") }
        compose.onAllNodes(hasContentDescription("Close") and hasClickAction()).onFirst().performClick()
        idleUntil { !shows("Product code: P100-50") }
        compose.onAllNodesWithText("Bag").onFirst().performClick()
        idleUntil { shows("Checkout ") && shows("Aurel Eau de Parfum") && shows("Brume Hydrating Serum") }
    }

    private fun count(text: String) = compose.onAllNodesWithText(text).fetchSemanticsNodes().size

    private fun openSearch() {
        idleUntil { compose.onAllNodes(hasContentDescription("Filled.Search", substring = true)).fetchSemanticsNodes().isNotEmpty() }
        compose.onAllNodes(hasContentDescription("Filled.Search", substring = true)).onFirst().performClick()
        idleUntil { compose.onAllNodes(hasSetTextAction()).fetchSemanticsNodes().isNotEmpty() }
    }

    // Job 9: typing in the search from home suggests the products found; one opens its page.
    @Test
    fun searchFromHomeSuggestsAProductThatOpensItsPage() {
        openApp()
        idleUntil { shows("Coralie Velvet Lipstick") }
        // The home carousel shows it too; the suggestion comes on top of it.
        val onHome = count("Coralie Velvet Lipstick")
        openSearch()
        compose.onAllNodes(hasSetTextAction()).onFirst().performTextInput("lipstick")
        idleUntil { count("Coralie Velvet Lipstick") > onHome }
        compose.onAllNodesWithText("Coralie Velvet Lipstick").onLast().performClick()
        idleUntil { shows("Product code: P300") }
    }

    private fun scrollHomeTo(text: String) {
        idleUntil { shows("BESTSELLERS") }
        compose.onAllNodes(hasScrollToIndexAction()).onFirst().performScrollToNode(hasText(text, substring = true, ignoreCase = true))
    }

    // Job 8: the member's rewards tile shows the points and opens the VIP rewards.
    @Test
    fun theRewardsTileOpensTheVipRewards() {
        openApp()
        scrollHomeTo("points to your next level")
        compose.onAllNodesWithText("points to your next level", substring = true).onFirst().performScrollTo().performClick()
        idleUntil { shows("Gold") && shows("Silver") && !shows("BESTSELLERS") }
    }

    // Job 9: a search from home lists the products found; one of them opens its product page.
    @Test
    fun searchFromHomeOpensTheListThenAProduct() {
        openApp()
        openSearch()
        compose.onAllNodes(hasSetTextAction()).onFirst().performTextInput("lipstick")
        compose.onAllNodes(hasSetTextAction()).onFirst().performImeAction()
        idleUntil { shows("Coralie Velvet Lipstick") && !shows("BESTSELLERS") }
        compose.onAllNodesWithText("Coralie Velvet Lipstick").onFirst().performClick()
        idleUntil { shows("Product code: P300") }
    }

    // Job 7: with the location permission granted, the page's store locator shows the store
    // nearest to the device.
    @Test
    fun theStoreLocatorShowsTheNearestStore() {
        val app = ApplicationProvider.getApplicationContext<Application>()
        shadowOf(app).grantPermissions(Manifest.permission.ACCESS_FINE_LOCATION, Manifest.permission.ACCESS_COARSE_LOCATION)
        shadowOf(app.getSystemService(LocationManager::class.java)).simulateLocation(
            Location(LocationManager.GPS_PROVIDER).apply { latitude = 51.4907; longitude = -0.1626 })
        // The device's Play services location, which the host has not, stands in under the app's provider.
        awaitServices()
        loadKoinModules(module { single<CustomerDataSource> { PlayServicesLocation(app).provider() } })
        openApp()
        idleUntil { shows("BESTSELLERS") }
        compose.onAllNodes(hasScrollToIndexAction()).onFirst().performScrollToIndex(2)
        idleUntil { shows("London King's Road") }
    }

    /** The device is at Chelsea; its Play services location stands in under the app's provider. */
    private fun deviceAtChelsea(app: Application) {
        shadowOf(app.getSystemService(LocationManager::class.java)).simulateLocation(
            Location(LocationManager.GPS_PROVIDER).apply { latitude = 51.4907; longitude = -0.1626 })
        awaitServices()
        loadKoinModules(module { single<CustomerDataSource> { PlayServicesLocation(app).provider() } })
    }

    // App-start job 21: at its start the home page asks for the location; once the member allows it,
    // the store locator shows the nearest store with today's opening time.
    @Test
    fun theStoreLocatorAsksForTheLocationThenShowsTheNearestStoreAndItsHours() {
        val app = ApplicationProvider.getApplicationContext<Application>()
        // Notifications were allowed before: the location is the one thing the start asks for.
        shadowOf(app).grantPermissions(Manifest.permission.POST_NOTIFICATIONS)
        deviceAtChelsea(app)
        openApp()
        idleUntil { shows("BESTSELLERS") }
        compose.onAllNodes(hasScrollToIndexAction()).onFirst().performScrollToIndex(2)
        idleUntil { shows("Allow location") }
        val request = shadowOf(activity!!.get()).lastRequestedPermission
        assertTrue(Manifest.permission.ACCESS_FINE_LOCATION in request.requestedPermissions)

        // The member allows it in the system's dialog.
        shadowOf(app).grantPermissions(*request.requestedPermissions)
        @Suppress("DEPRECATION")
        activity!!.get().onRequestPermissionsResult(request.requestCode, request.requestedPermissions,
            IntArray(request.requestedPermissions.size) { PackageManager.PERMISSION_GRANTED })
        idleUntil { shows("London King's Road") && (shows("Open until") || shows("Opens at")) }
    }

    // App-start job 23: the page's social tile opens the brand's profile on the social site.
    @Test
    fun theSocialTileOpensTheBrandsProfile() {
        openApp()
        scrollHomeTo("Follow us")
        // The five profile buttons stand beside the title, Facebook first.
        compose.onAllNodes(hasClickAction() and hasAnySibling(hasText("Follow us", ignoreCase = true)) and !hasText("", substring = true))
            .onFirst().performScrollTo().performClick()
        idleUntil { shadowOf(activity!!.get()).peekNextStartedActivity() != null }
        val intent = shadowOf(activity!!.get()).nextStartedActivity
        assertEquals(Intent.ACTION_VIEW, intent.action)
        assertEquals("https://www.facebook.com/examplebrand", intent.dataString)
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
