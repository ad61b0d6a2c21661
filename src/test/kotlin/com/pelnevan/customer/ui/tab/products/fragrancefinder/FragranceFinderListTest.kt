package com.pelnevan.customer.ui.tab.products.fragrancefinder

import androidx.activity.ComponentActivity
import androidx.compose.ui.semantics.SemanticsActions
import androidx.compose.ui.test.SemanticsMatcher
import androidx.compose.ui.test.hasClickAction
import androidx.compose.ui.test.hasScrollToIndexAction
import com.pelnevan.customer.common.data.TokenRepository
import com.pelnevan.customer.common.data.user.UserRepository
import com.pelnevan.customer.common.data.wishlist.WishlistRepository
import kotlinx.coroutines.runBlocking
import androidx.compose.ui.test.onAllNodesWithText
import androidx.compose.ui.test.performClick
import androidx.compose.ui.test.performScrollTo
import androidx.compose.ui.test.performSemanticsAction
import androidx.test.core.app.ApplicationProvider
import com.pelnevan.customer.App
import com.pelnevan.customer.common.data.purchase.cart.CartRepository
import com.pelnevan.customer.ui.tab.products.ProductsTestHost
import com.pelnevan.customer.ui.tab.products.ProductsHostTest
import com.pelnevan.customer.ui.tab.products.openAurel
import com.pelnevan.customer.ui.tab.products.awaitText
import com.pelnevan.customer.ui.tab.products.search
import org.junit.Assert.assertEquals
import org.junit.Assert.assertTrue
import org.junit.Before
import org.junit.Test
import org.junit.runner.RunWith
import org.koin.core.context.GlobalContext
import org.robolectric.RobolectricTestRunner
import org.robolectric.annotation.Config
import testsupport.StandIn
import testsupport.idleUntil

/**
 * The fragrance finder list from the product page's fragrance section, through the real screen,
 * its ViewModel from App's Koin, the fragrance finder stand-in and the catalogue.
 */
@RunWith(RobolectricTestRunner::class)
@Config(qualifiers = "w411dp-h914dp-xxhdpi")
class FragranceFinderListTest : ProductsHostTest() {

    @Before
    fun start() {
        ProductsTestHost.awaitStarted(ApplicationProvider.getApplicationContext<App>())
        activity = ProductsTestHost.open()
    }

    private lateinit var activity: ComponentActivity

    // "Anything like it" lists the catalogue products of the fragrances most like this one;
    // one of them goes into the bag.
    @Test
    fun shopTheScentsLikeIt() {
        val cart = GlobalContext.get().get<CartRepository>()
        idleUntil { cart.cartState.value.valueOrNull() != null }
        openAurelsFragrances()
        compose.awaitText("Anything like it").performScrollTo().performSemanticsAction(SemanticsActions.OnClick)
        compose.awaitText("Aurel Discovery Set", substring = true)
        leftTheProductPage()
        compose.awaitText("Add to bag", ignoreCase = true).performClick()
        idleUntil { cart.cartState.value.valueOrNull()?.entries.orEmpty().isNotEmpty() }
        assertEquals(listOf("P600" to 1), cart.cartState.value.valueOrNull()?.entries.orEmpty().map { it.product?.code to it.quantity })
        compose.awaitText("Added to your bag")
    }

    // The family tile's list is found by the family's name among the finder's families, the note
    // tile's by the note whose name is the one tapped (the search also finds "Rosewood").
    @Test
    fun familyAndNoteListsFollowTheNameTapped() {
        openAurelsFragrances()
        compose.awaitText("Floral").performScrollTo().performSemanticsAction(SemanticsActions.OnClick)
        compose.awaitText("More FLORAL scents", ignoreCase = true)
        compose.awaitText("Aurel Eau de Parfum", substring = true)
        // A fragrance with sizes is chosen on its own page first.
        compose.awaitText("Select", ignoreCase = true)
        assertTrue(StandIn.requests.any { it.endsWith("/api/Family/10/Fragrances") })

        compose.runOnUiThread { activity.onBackPressedDispatcher.onBackPressed() }
        compose.awaitText("Rose").performScrollTo().performSemanticsAction(SemanticsActions.OnClick)
        compose.awaitText("More with ROSE", ignoreCase = true)
        compose.awaitText("Aurel Discovery Set", substring = true)
        compose.awaitText("Aurel Eau de Parfum", substring = true)
        assertTrue(StandIn.requests.any { it.contains("/api/ConsolidatedIngredient/501/Fragrances") })
    }

    // A signed-in shopper's heart on a listed scent puts that product on their wishlist.
    @Test
    fun putAListedScentOnTheWishlist() {
        val koin = GlobalContext.get()
        runBlocking { koin.get<TokenRepository>().login("jane@shop.test", "Secret123!") }
        idleUntil { koin.get<UserRepository>().sharedAuthFlow.replayCache.lastOrNull() == true }
        openAurelsFragrances()
        compose.awaitText("Anything like it").performScrollTo().performSemanticsAction(SemanticsActions.OnClick)
        compose.awaitText("Aurel Discovery Set", substring = true)
        leftTheProductPage()
        // The listed product's card starts with its wishlist toggle, the topmost button below the app bar.
        val list = compose.onNode(hasScrollToIndexAction()).fetchSemanticsNode()
        val toggle = compose.onAllNodes(hasClickAction()).fetchSemanticsNodes()
            .filter { it.boundsInRoot.top >= list.boundsInRoot.top }.minBy { it.boundsInRoot.top }
        compose.onNode(SemanticsMatcher("wishlist toggle") { it.id == toggle.id }).performClick()

        val wishlist = koin.get<WishlistRepository>()
        idleUntil { compose.mainClock.advanceTimeByFrame(); wishlist.getCurrentWishlist()?.wishlist?.entries.orEmpty().isNotEmpty() }
        assertEquals(listOf("P600"), wishlist.getCurrentWishlist()?.wishlist?.entries?.map { it.product?.code })
    }

    private fun openAurelsFragrances() {
        compose.openAurel()
        compose.awaitText("Find your ideal scent")
    }

    /** Waits until the product page (which has an "Add to bag" of its own) has left the screen. */
    private fun leftTheProductPage() {
        idleUntil { compose.onAllNodesWithText("Product code: P100-30").fetchSemanticsNodes().isEmpty() }
    }
}
