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
import androidx.compose.ui.test.junit4.v2.createEmptyComposeRule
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
import androidx.compose.ui.geometry.Offset
import androidx.compose.ui.geometry.Rect
import androidx.compose.ui.semantics.SemanticsNode
import androidx.compose.ui.semantics.getOrNull
import androidx.compose.ui.test.SemanticsMatcher
import androidx.compose.ui.test.isSelectable
import kotlin.math.abs
import org.robolectric.annotation.GraphicsMode
import standin.Cart
import standin.Entry
import standin.Order
import standin.cartJson
import standin.paid
import testsupport.drawn
import testsupport.standsOut

/**
 * The home tab from the app's start (App, MainActivity, the bottom-bar graph's start screen) on the
 * server stand-in's CMS page.
 */
@RunWith(RobolectricTestRunner::class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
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
        idleUntil { shows("BESTSELLERS") }
    }

    // The home page shows the CMS page's banner (in its image carousel, with its picture from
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

    // A product tile of the home carousel opens its product page.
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

    // A tile's "Add to bag" puts a product without variants into the bag; for a product with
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

    // Typing in the search from home suggests the products found; one opens its page.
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


    // The member's rewards tile shows the points and opens the VIP rewards.
    @Test
    fun theRewardsTileOpensTheVipRewards() {
        openApp()
        scrollHomeTo("points to your next level")
        compose.onAllNodesWithText("points to your next level", substring = true).onFirst().performScrollTo().performClick()
        idleUntil { shows("Gold") && shows("Silver") && !shows("BESTSELLERS") }
    }

    // A search from home lists the products found; one of them opens its product page.
    @Test
    fun searchFromHomeOpensTheListThenAProduct() {
        openApp()
        openSearch()
        compose.onAllNodes(hasSetTextAction()).onFirst().performTextInput("lipstick")
        compose.onAllNodes(hasSetTextAction()).onFirst().performImeAction()
        // The product's name as the list shows it, not the suggested term, which is in lower case.
        idleUntil { count("Coralie Velvet Lipstick") > 0 && !shows("BESTSELLERS") }
        compose.onAllNodesWithText("Coralie Velvet Lipstick").onFirst().performClick()
        idleUntil { shows("Product code: P300") }
    }

    // With the location permission granted, the page's store locator shows the store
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

    // At its start the home page asks for the location; once the member allows it,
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

    // The page's social tile opens the brand's profile on the social site.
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

    private val context get() = ApplicationProvider.getApplicationContext<Context>()

    private fun nodes(matcher: SemanticsMatcher) = compose.onAllNodes(matcher).fetchSemanticsNodes()

    private fun click(node: SemanticsNode) = compose.onNode(SemanticsMatcher("node ${node.id}") { it.id == node.id }).performClick()

    private val homeList get() = compose.onAllNodes(hasScrollToIndexAction()).onFirst()

    private fun scrollHomeTo(text: String) = homeList.performScrollToNode(hasText(text, substring = true, ignoreCase = true))

    /** A tap target showing exactly [text]. */
    private fun homeLink(text: String) = hasClickAction() and hasText(text)

    /** Scrolls Home's list to the tap target showing exactly [text]. */
    private fun scrollHomeToLink(text: String) {
        homeList.performScrollToNode(homeLink(text))
        compose.onAllNodes(homeLink(text)).onFirst().performScrollTo()
    }

    private val homeComponents get() = StandIn.store.seed.getAsJsonObject("pages").getAsJsonObject("home").getAsJsonObject("contentSlots")
        .getAsJsonArray("contentSlot")[0].asJsonObject.getAsJsonObject("components").getAsJsonArray("component")

    /** Scrolls Home to the seed's component [uid]: the page's list holds the page's components in order. */
    private fun scrollHomeToComponent(uid: String) =
        homeList.performScrollToIndex(homeComponents.indexOfFirst { it.asJsonObject["uid"].asString == uid })

    /**
     * Whether /medias/[name] was asked of [host] and its picture is drawn in [box] of the window: the
     * stand-in's media are plain pictures of the colour of their name's hash.
     */
    private fun drawn(name: String, box: Rect, host: String = "media.shop.test"): Boolean {
        if ("GET $host/medias/$name" !in StandIn.requests) return false
        val bitmap = activity!!.get().window.decorView.drawn()
        fun near(c: Int) = listOf(16, 8, 0).all { s -> abs((c shr s and 0xFF) - (name.hashCode() shr s and 0xFF)) <= 12 }
        val xs = box.left.toInt().coerceAtLeast(0) until box.right.toInt().coerceAtMost(bitmap.width)
        val ys = box.top.toInt().coerceAtLeast(0) until box.bottom.toInt().coerceAtMost(bitmap.height)
        return xs.sumOf { x -> ys.count { y -> near(bitmap.getPixel(x, y)) } } > 100
    }

    private fun drawn(name: String, node: SemanticsNode) = drawn(name, node.boundsInWindow)

    private fun drawn(name: String, text: String) = drawn(name, nodes(homeLink(text)).first())

    /** The window's box of 20 pixels around [point]. */
    private fun around(point: Offset) = Rect(point, 10f)

    /** Goes back to home, where [shown] shows again. */
    private fun backTo(shown: String) {
        compose.runOnIdle { activity!!.get().onBackPressedDispatcher.onBackPressed() }
        idleUntil { shows(shown) }
    }

    /** Goes to home through the bottom bar (a link opened the Shop tab), and to the page's top: Home keeps its place. */
    private fun backHome() {
        click(nodes(hasText(context.getString(R.string.homeLabel)) and isSelectable()).maxBy { it.boundsInRoot.top })
        idleUntil { nodes(hasScrollToIndexAction()).firstOrNull()?.config?.getOrNull(SemanticsProperties.CollectionInfo)?.rowCount == homeComponents.size() }
        homeList.performScrollToIndex(0)
        idleUntil { shows("BESTSELLERS") }
    }

    /**
     * Scrolls Home to the link [link] beside [others], sees its [picture] drawn, follows it to where
     * [opened] shows, and comes back to Home.
     */
    private fun followLink(link: String, picture: String, others: List<String>, vararg opened: String) {
        scrollHomeToLink(link)
        idleUntil { others.all { nodes(homeLink(it)).isNotEmpty() } }
        idleUntil { drawn(picture, link) }
        compose.onAllNodes(homeLink(link)).onFirst().performClick()
        idleUntil { opened.all { shows(it) } }
        backHome()
    }

    // A blocks grid whose first banners span its width, one to a row: the row under them is laid
    // out in the grid too.
    @Test
    fun aGridOfFullWidthBannersLaysOutTheRowsUnderThem() {
        // The grid's first layout holds three full-width banners (its Skincare banner, 4:3, and two more).
        synchronized(StandIn.store) {
            val grid = homeComponents.map { it.asJsonObject }.first { it["uid"].asString == "home-grid" }
            val slots = grid.getAsJsonArray("gandalfGridLayoutsComponents")[0].asJsonObject.getAsJsonArray("gandalfBlockSlotsComponents")
            val banner = slots[0].asJsonObject.apply { addProperty("verticalLength", "LONG") }
            (2..3).forEach { n -> slots.add(banner.deepCopy().apply { addProperty("uid", "home-grid-skincare-$n") }) }
        }
        try {
            openApp()
            scrollHomeToComponent("home-grid")
            val inGrid = hasClickAction() and !hasText("", substring = true) and
                hasAnyAncestor(SemanticsMatcher.keyIsDefined(SemanticsProperties.VerticalScrollAxisRange) and hasAnyAncestor(hasScrollToIndexAction()))
            // The three banners and, in the row under them, Brume Cologne's.
            idleUntil { nodes(inGrid).size == 4 }
        } finally {
            StandIn.reset()
        }
    }

    // The page, component by component, as a member who has paid an order scrolls through it.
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
        listOf("Aurel Discovery Set", "Coralie Velvet Lipstick", "Dunmore Daily Moisturiser").forEach { recommended.performScrollToNode(hasText(it)) }
        idleUntil { "GET media.shop.test/medias/P400.jpg" in StandIn.requests && "GET media.shop.test/medias/P600.jpg" in StandIn.requests }
        compose.onAllNodesWithText("Dunmore Daily Moisturiser").onFirst().performClick()
        idleUntil { shows("Product code: P400") }
        backTo("Recommended for you")

        // Last order: its code and thumbnail; its button opens the order.
        scrollHomeTo("See my order")
        idleUntil { shows("Order 00001001") && "GET media.shop.test/medias/P200.jpg" in StandIn.requests }
        compose.onAllNodesWithText("See my order", ignoreCase = true).onFirst().performScrollTo().performClick()
        idleUntil { shows("Order 00001001") && !shows("See my order") }
        backTo("See my order")

        // General tab: the first tab's banners, then the second tab's products.
        scrollHomeTo("Pick a tab to discover more")
        idleUntil { count("DISCOVER") > 0 && count("GIFTS") > 0 }
        idleUntil { "GET media.shop.test/medias/home-tab-gift-sets.jpg" in StandIn.requests && "GET media.shop.test/medias/home-tab-gift-cards.jpg" in StandIn.requests }
        val serums = count("Brume Hydrating Serum")
        compose.onAllNodesWithText("SKINCARE").onFirst().performClick()
        idleUntil { count("Brume Hydrating Serum") > serums }

        // Product of the day, loyalty (the member's points), social.
        scrollHomeTo("Product of the day")
        idleUntil { shows("Aurel Discovery Set") }
        scrollHomeTo("points to your next level")
        idleUntil { shows("Your rewards") }
        scrollHomeTo("Follow us")

        // Brands: a tile for each brand, with its picture.
        scrollHomeTo("Our brands")
        idleUntil { "GET media.shop.test/medias/home-brand-aurel.jpg" in StandIn.requests && "GET media.shop.test/medias/home-brand-brume.jpg" in StandIn.requests }

        // Quick links, boxed: the badge, four links with their pictures; a brand's opens its brand page.
        scrollHomeToLink("Aurel")
        idleUntil { shows("Shop by") && listOf("Lips", "Face care", "Men's fragrance").all { nodes(homeLink(it)).isNotEmpty() } }
        idleUntil { drawn("brand-aurel.png", "Aurel") && drawn("quicklink-lips.png", "Lips") }
        compose.onAllNodes(homeLink("Aurel")).onFirst().performClick()
        idleUntil { shows("Shop gifts") }
        backHome()

        // Quick links, common: four links with their pictures; a category's opens its products.
        followLink("Women's fragrance", "quicklink-womens-fragrance.png", listOf("Gift sets", "Brume", "Discovery set"), "1 products", "Aurel Eau de Parfum")

        // Text: the megaphone card shows its first icon link's name; it opens that product.
        val news = hasClickAction() and hasContentDescription("icon megaphone")
        homeList.performScrollToNode(news)
        idleUntil { nodes(news and hasText("New: Coralie Velvet Lipstick")).isNotEmpty() }
        compose.onAllNodes(news).onFirst().performClick()
        idleUntil { shows("Product code: P300") }
        backHome()

        // Top categories: four category tiles with their pictures; one opens its products.
        followLink("MAKEUP", "top-category-makeup.jpg", listOf("FRAGRANCE", "SKINCARE", "GIFTS"), "1 products", "Coralie Velvet Lipstick")

        // Top image carousel: its banner's picture (it draws no words), which opens Men's fragrance.
        scrollHomeToComponent("home-top-carousel")
        // The carousel is at the list's top; its banner is the first picture there to take a tap.
        val listTop = homeList.fetchSemanticsNode().boundsInWindow.top
        val noText = !hasText("", substring = true)
        val topBanner = { nodes(hasClickAction() and noText).filter { it.boundsInWindow.top >= listTop && !it.boundsInWindow.isEmpty }.minBy { it.boundsInWindow.top } }
        idleUntil { drawn("top-carousel-men.jpg", topBanner()) }
        click(topBanner())
        idleUntil { shows("Brume Cologne") && shows("1 products") }
        backHome()

        // Image carousel, stacked: its titled banners, the first opening the Aurel Discovery Set.
        scrollHomeToComponent("home-stacked")
        idleUntil { shows("The discovery set") && shows("Fragrance for her") }
        val setBanner = hasClickAction() and hasText("The discovery set")
        idleUntil { drawn("stacked-discovery-set.jpg", nodes(setBanner).single()) }
        compose.onNode(setBanner).performClick()
        idleUntil { shows("Product code: P600") }
        backHome()

        // Featured: the category icons, Lips opening its list.
        scrollHomeToComponent("home-featured")
        idleUntil { shows("Face care") && shows("Gift sets") }
        // The icon above the name Lips (a label of its own, beside the icon that takes the tap).
        val label = { nodes(hasText("Lips") and !hasClickAction()).single().boundsInWindow.center.x }
        val lips = { nodes(hasClickAction() and hasAnySibling(hasText("Lips"))).minBy { abs(it.boundsInWindow.center.x - label()) } }
        idleUntil { drawn("featured-lips.jpg", lips()) }
        click(lips())
        idleUntil { shows("Coralie Velvet Lipstick") && shows("1 products") }
        backHome()

        // Blocks grid: its banner slots (the product slot draws nothing), Skincare opening its list.
        scrollHomeToComponent("home-grid")
        val inGrid = hasClickAction() and noText and
            hasAnyAncestor(SemanticsMatcher.keyIsDefined(SemanticsProperties.VerticalScrollAxisRange) and hasAnyAncestor(hasScrollToIndexAction()))
        idleUntil { nodes(inGrid).size == 2 }
        idleUntil { drawn("grid-skincare.jpg", nodes(inGrid)[0]) && drawn("grid-brume-cologne.jpg", nodes(inGrid)[1]) }
        compose.onAllNodes(inGrid).onFirst().performClick()
        idleUntil { shows("Dunmore Daily Moisturiser") && shows("Brume Hydrating Serum") && shows("2 products") }
        backHome()

        // Extended banner carousel: its title, first banner's picture and Shop now, opening Gifts.
        scrollHomeToComponent("home-extended")
        idleUntil { shows("GIFTS FOR EVERYONE") && shows("SHOP NOW") }
        // Its pictures are between the two (taken again as the list settles); the composable asks them of the web host (WebBaseUrl).
        val between = {
            val title = nodes(hasText("GIFTS FOR EVERYONE")).single().boundsInWindow
            val shopNow = nodes(hasText("SHOP NOW") and hasClickAction()).single().boundsInWindow
            around(Offset(shopNow.center.x, (title.bottom + shopNow.top) / 2))
        }
        idleUntil { drawn("extended-gifts.jpg", between(), host = "www.shop.test") }
        val words = compose.onNode(hasText("SHOP NOW") and !hasClickAction(), useUnmergedTree = true).fetchSemanticsNode().boundsInWindow
        assertTrue("Shop now's words stand out from its button", activity!!.get().window.decorView.drawn().standsOut(words))
        compose.onNode(hasText("SHOP NOW") and hasClickAction()).performClick()
        idleUntil { shows("Aurel Discovery Set") && shows("E-gift card") && shows("2 products") }
        backHome()

        // Blog inspiration: its article tiles; a tile opens its article in the browser.
        scrollHomeToComponent("home-blog")
        idleUntil { shows("FROM THE BLOG") && shows("SUMMER SCENTS") && shows("Light colognes for warm evenings.") }
        val tile = hasClickAction() and hasText("SUMMER SCENTS")
        // The tile's thumbnail, 104dp square, is at its top left.
        val thumbnail = { nodes(tile).single().let { it.boundsInWindow.topLeft + Offset(52f, 52f) * it.layoutInfo.density.density } }
        idleUntil { drawn("blog-summer-scents.jpg", around(thumbnail())) }
        // Home's start asked for the location permission: that request is let go first.
        shadowOf(activity!!.get()).clearNextStartedActivities()
        compose.onNode(tile).performClick()
        idleUntil { compose.mainClock.advanceTimeByFrame(); shadowOf(activity!!.get()).peekNextStartedActivity() != null }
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
