package com.pelnevan.customer.ui.main

import android.content.Intent
import android.net.Uri
import androidx.compose.ui.semantics.SemanticsProperties
import androidx.compose.ui.semantics.getOrNull
import androidx.compose.ui.test.hasText
import androidx.compose.ui.test.isSelectable
import androidx.compose.ui.test.junit4.v2.createEmptyComposeRule
import androidx.compose.ui.test.onAllNodesWithText
import androidx.compose.ui.test.onNodeWithText
import androidx.compose.ui.test.performClick
import androidx.compose.ui.test.performScrollTo
import androidx.test.core.app.ApplicationProvider
import com.pelnevan.customer.App
import com.pelnevan.customer.MainActivity
import com.pelnevan.customer.R
import com.pelnevan.customer.awaitServices
import com.pelnevan.customer.common.data.TokenRepository
import com.pelnevan.customer.common.data.user.UserFeaturesRepository
import com.pelnevan.customer.common.data.user.UserRepository
import testsupport.idleUntil
import com.pelnevan.customer.leaveHost
import com.pelnevan.customer.startHost
import com.pelnevan.customer.stopHost
import kotlinx.coroutines.runBlocking
import org.junit.After
import com.pelnevan.customer.common.awaitMemberCart
import com.pelnevan.customer.ui.tab.products.search
import org.junit.AfterClass
import org.junit.Assert.assertFalse
import org.junit.Assert.assertTrue
import org.junit.BeforeClass
import org.junit.Rule
import org.junit.Test
import org.junit.runner.RunWith
import org.koin.core.context.GlobalContext
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.android.controller.ActivityController
import org.robolectric.annotation.Config
import testsupport.StandIn

/**
 * The main screen as the app reaches it from its start: MainActivity with the bottom bar, its tabs,
 * and the links it is opened with.
 */
@RunWith(RobolectricTestRunner::class)
@Config(qualifiers = "w411dp-h914dp-xxhdpi")
class MainScreenTest {

    @get:Rule
    val compose = createEmptyComposeRule()

    private val app get() = ApplicationProvider.getApplicationContext<App>()

    private fun shows(text: String) =
        compose.onAllNodesWithText(text, ignoreCase = true).fetchSemanticsNodes().isNotEmpty()

    /** Whether the bottom bar's tab (the lowest tab of that label on screen) is selected. */
    private fun bottomTabSelected(label: String) = compose.onAllNodes(hasText(label) and isSelectable())
        .fetchSemanticsNodes().maxBy { it.boundsInRoot.top }.config.getOrNull(SemanticsProperties.Selected) == true

    @After
    fun stop() = stopHost()

    /**
     * A guest (who saw the tutorial on an earlier run) opens the app, is asked to sign in and goes
     * on shopping as guest, to the main screen with the home tab selected.
     */
    private fun openAsGuest(): ActivityController<MainActivity> {
        awaitServices()
        runBlocking { GlobalContext.get().get<UserFeaturesRepository>().needTutorial() }
        val controller = Robolectric.buildActivity(MainActivity::class.java).setup()
        idleUntil { controller.get().contentReady.value }
        val continueShopping = app.getString(R.string.welcomeGuestButton)
        idleUntil { shows(continueShopping) }
        compose.onNodeWithText(continueShopping, ignoreCase = true).performScrollTo().performClick()
        idleUntil { shows(home) && shows(shop) }
        assertTrue(bottomTabSelected(home))
        return controller
    }

    private val home get() = app.getString(R.string.homeLabel)
    private val shop get() = app.getString(R.string.productsLabel)
    private val account get() = app.getString(R.string.accountLabel)

    // From the app's start a guest reaches the main screen; the bottom bar switches tabs.
    @Test
    fun guestShopsOnTheMainScreenAndSwitchesTabs() {
        openAsGuest()
        compose.onNodeWithText(shop).performClick()
        idleUntil { bottomTabSelected(shop) }
        assertFalse(bottomTabSelected(home))
        // The products tab's start screen, with its own tabs.
        idleUntil { shows("Brands") }
        compose.onNodeWithText(account).performClick()
        idleUntil { bottomTabSelected(account) }
    }

    private fun showsProductCode() =
        compose.onAllNodesWithText("Product code: P100", substring = true).fetchSemanticsNodes().isNotEmpty()

    // A member opens the app with a product link: the shop tab is selected and the product
    // opens; a category link handed to the running app then opens that category's list, and a
    // search link the list of its term.
    @Test
    fun linksOpenTheProductAndTheCategoryOnTheShopTab() {
        awaitServices()
        runBlocking { GlobalContext.get().get<TokenRepository>().login("jane@shop.test", "Secret123!") }
        val users = GlobalContext.get().get<UserRepository>()
        idleUntil { users.sharedAuthFlow.replayCache.lastOrNull() == true }
        val product = Intent(Intent.ACTION_VIEW, Uri.parse("https://www.shop.test/aurel/p/P100"))
        val controller = Robolectric.buildActivity(MainActivity::class.java, product).setup()
        idleUntil { controller.get().contentReady.value }
        idleUntil { shows(shop) && bottomTabSelected(shop) }
        idleUntil { showsProductCode() }

        controller.newIntent(Intent(Intent.ACTION_VIEW, Uri.parse("https://www.shop.test/c/lips")))
        idleUntil { !showsProductCode() && shows("Coralie Velvet Lipstick") }
        assertTrue(bottomTabSelected(shop))

        // A search link opens the list of what matches its term, titled with it.
        controller.newIntent(Intent(Intent.ACTION_VIEW, Uri.parse("https://www.shop.test/search?text=velvet")))
        idleUntil { shows("velvet") && shows("Coralie Velvet Lipstick") }
        assertFalse(shows("Aurel Eau de Parfum"))
    }

    // From a notification: the page a member's push message names (its extras, read
    // before any link) opens on the shop tab like a link.
    @Test
    fun notificationPageOpensOnTheShopTab() {
        awaitServices()
        runBlocking { GlobalContext.get().get<TokenRepository>().login("jane@shop.test", "Secret123!") }
        idleUntil { GlobalContext.get().get<UserRepository>().sharedAuthFlow.replayCache.lastOrNull() == true }
        val push = Intent(app, MainActivity::class.java)
            .putExtra("notification_page_url", "https://www.shop.test/aurel/p/P100")
            .putExtra("notification_title", "Aurel")
        val controller = Robolectric.buildActivity(MainActivity::class.java, push).setup()
        idleUntil { controller.get().contentReady.value }
        idleUntil { shows(shop) && bottomTabSelected(shop) && showsProductCode() }
    }

    // With the bag's rows: a member opens a product link, adds the bundle bought with it
    // ("Complete the look") with its Add to bag, and the Bag tab lists both products by name (an
    // entry whose product has no variant qualifier reads no "null").
    @Test
    fun bundleFromAProductLinkReachesTheMembersBag() {
        awaitServices()
        runBlocking { GlobalContext.get().get<TokenRepository>().login("jane@shop.test", "Secret123!") }
        idleUntil { GlobalContext.get().get<UserRepository>().sharedAuthFlow.replayCache.lastOrNull() == true }
        awaitMemberCart()
        val product = Intent(Intent.ACTION_VIEW, Uri.parse("https://www.shop.test/brume/p/P200"))
        val controller = Robolectric.buildActivity(MainActivity::class.java, product).setup()
        idleUntil { controller.get().contentReady.value }
        // The first bundle: Brume Cologne with Brume Hydrating Serum.
        idleUntil { shows("Complete the look") && shows("Brume Hydrating Serum") }
        compose.onAllNodesWithText("Add to bag")[0].performScrollTo().performClick()
        idleUntil { StandIn.store.carts.any { c -> c.owner == "jane@shop.test" && c.entries.map { it.sku }.containsAll(listOf("P200-50", "P500")) } }

        compose.onNodeWithText(app.getString(R.string.cartLabel)).performClick()
        idleUntil { shows("Items in your bag") && shows("Brume Hydrating Serum") }
        assertTrue(compose.onAllNodesWithText("null", substring = true).fetchSemanticsNodes().isEmpty())
    }

    // Search: a keyword with a redirect ("gift cards") typed in the shop tab's search field opens
    // the page it redirects to, the gifts list.
    @Test
    fun keywordSearchOpensItsRedirect() {
        openAsGuest()
        compose.onNodeWithText(shop).performClick()
        idleUntil { shows("Brands") }
        compose.search("gift cards")
        idleUntil { shows("E-gift card") && shows("Aurel Discovery Set") }
    }

    companion object {
        @BeforeClass
        @JvmStatic
        fun network() {
            startHost()
            StandIn.reset()
        }

        @AfterClass
        @JvmStatic
        fun leave() {
            leaveHost()
            StandIn.reset()
        }
    }
}
