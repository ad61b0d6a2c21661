package com.pelnevan.customer.ui.tab.products.pdp

import android.content.Intent
import androidx.appcompat.app.AppCompatActivity
import androidx.compose.ui.test.SemanticsMatcher
import androidx.compose.ui.test.SemanticsNodeInteraction
import androidx.compose.ui.test.hasClickAction
import androidx.compose.ui.test.performClick
import androidx.test.core.app.ApplicationProvider
import com.pelnevan.customer.App
import com.pelnevan.customer.common.data.TokenRepository
import com.pelnevan.customer.common.data.purchase.cart.CartRepository
import com.pelnevan.customer.common.data.user.UserRepository
import com.pelnevan.customer.common.data.wishlist.WishlistRepository
import com.pelnevan.customer.ui.tab.products.ProductsTestHost
import com.pelnevan.customer.ui.tab.products.ProductsHostTest
import com.pelnevan.customer.ui.tab.products.awaitText
import com.pelnevan.customer.ui.tab.products.openAurel
import testsupport.idleUntil
import com.pelnevan.customer.ui.tab.products.search
import kotlinx.coroutines.runBlocking
import org.junit.Assert.assertEquals
import org.junit.Before
import org.junit.Test
import org.junit.runner.RunWith
import org.koin.core.context.GlobalContext
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.Shadows.shadowOf
import org.robolectric.annotation.Config
import testsupport.StandIn

/**
 * The product page from the app's start: a product opened from the product list and a variant
 * chosen, through the real screens, ViewModels from App's Koin and the server stand-in.
 */
@RunWith(RobolectricTestRunner::class)
@Config(qualifiers = "w411dp-h914dp-xxhdpi")
class ProductDetailsTest : ProductsHostTest() {

    @Before
    fun start() {
        ProductsTestHost.awaitStarted(ApplicationProvider.getApplicationContext<App>())
        ProductsTestHost.open()
    }

    // A product opened from the list shows its page with its variants and its gallery's
    // images; the variant chosen becomes the page's product.
    @Test
    fun openAProductAndChooseAVariant() {
        compose.search("lipstick")
        compose.awaitText("Coralie Velvet Lipstick").performClick()

        compose.awaitText("Coralie Velvet Lipstick • Ruby")
        idleUntil { StandIn.requests.contains("GET media.shop.test/medias/P300-2.jpg") }
        compose.awaitText("Add to bag", ignoreCase = true)
        compose.awaitText("Nude").performClick()
        compose.awaitText("Coralie Velvet Lipstick • Nude")
        compose.awaitText("Product code: P300-NUDE")
    }

    // The product page's chosen variant goes into the cart with "Add to bag".
    @Test
    fun addTheProductToTheBag() {
        val cart = GlobalContext.get().get<CartRepository>()
        // The cart repository loads (and makes) the shopper's cart as it starts.
        idleUntil { cart.cartState.value.valueOrNull() != null }
        compose.search("lipstick")
        compose.awaitText("Coralie Velvet Lipstick").performClick()
        compose.awaitText("Nude").performClick()
        compose.awaitText("Product code: P300-NUDE")

        compose.awaitText("Add to bag", ignoreCase = true).performClick()
        compose.awaitText("Added to your bag")
        val entries = cart.cartState.value.valueOrNull()?.entries.orEmpty()
        assertEquals(listOf("P300-NUDE" to 1), entries.map { it.product?.code to it.quantity })
    }

    // A signed-in shopper puts the chosen variant on the wishlist from the page's app bar.
    @Test
    fun putTheProductOnTheWishlist() {
        val wishlist = wishForNude()
        assertEquals(listOf("P300-NUDE"), wishlist.getCurrentWishlist()?.wishlist?.entries?.map { it.product?.code })
    }

    // A wishlist change the server refuses (the variant was taken off the wishlist elsewhere)
    // is shown to the shopper in the error dialog.
    @Test
    fun aRefusedWishlistChangeIsShown() {
        wishForNude()
        synchronized(StandIn.store) { StandIn.store.user("jane@shop.test")!!.wishlist.clear() }

        appBarButton(1).performClick()
        compose.awaitText("Product P300-NUDE is not in the wishlist", substring = true)
    }

    // A signed-in shopper asks to be told when an out-of-stock variant is back.
    @Test
    fun askToBeNotifiedWhenBackInStock() {
        openVariantAsJane("aurel", "Aurel Eau de Parfum", "100ml")

        compose.awaitText("Notify me when back in stock", ignoreCase = true).performClick()
        compose.awaitText("Thank you")
        idleUntil { StandIn.requests.any { it.startsWith("POST ") && it.endsWith("/productinterests") } }
    }

    // The page's delivery lines read in full, and the app bar's share hands the product's web
    // address, with one slash after the configured base, to the share sheet.
    @Test
    fun deliveryLinesAndTheSharedLink() {
        compose.openAurel()
        compose.awaitText("Free standard delivery on orders over £30")
        compose.awaitText("Next day delivery when you order before 8pm")

        ProductsTestHost.commands.clear()
        appBarButton(2).performClick()
        compose.waitForIdle()
        val activity = Robolectric.buildActivity(AppCompatActivity::class.java).create().get()
        ProductsTestHost.commands.single().attachActivity(activity)
        val chooser = shadowOf(activity).nextStartedActivity
        val sent = chooser.getParcelableExtra(Intent.EXTRA_INTENT, Intent::class.java)!!
        assertEquals("http://www.shop.test/p/P100-30", sent.getStringExtra(Intent.EXTRA_TEXT))
    }

    /** Signs Jane in, opens the lipstick's Nude variant and puts it on her wishlist from the app bar. */
    private fun wishForNude(): WishlistRepository {
        openVariantAsJane("lipstick", "Coralie Velvet Lipstick", "Nude")

        compose.awaitText("Coralie Velvet Lipstick • Nude")
        appBarButton(1).performClick()

        val wishlist = GlobalContext.get().get<WishlistRepository>()
        idleUntil { wishlist.getCurrentWishlist()?.wishlist?.entries.orEmpty().isNotEmpty() }
        return wishlist
    }

    /** Signs Jane in, finds the product named [name] by [query] and chooses its [variant]. */
    private fun openVariantAsJane(query: String, name: String, variant: String) {
        val koin = GlobalContext.get()
        runBlocking { koin.get<TokenRepository>().login("jane@shop.test", "Secret123!") }
        idleUntil { koin.get<UserRepository>().sharedAuthFlow.replayCache.lastOrNull() == true }
        compose.search(query)
        compose.awaitText(name).performClick()
        compose.awaitText(variant).performClick()
    }

    /** The app bar's buttons, topmost of those shown on the page: back, the wishlist toggle, then share. */
    private fun appBarButton(index: Int): SemanticsNodeInteraction {
        val clickable = compose.onAllNodes(hasClickAction()).fetchSemanticsNodes().filter { it.boundsInRoot.width > 0 }
        val top = clickable.minOf { it.boundsInRoot.top }
        val button = clickable.filter { it.boundsInRoot.top == top }.sortedBy { it.boundsInRoot.left }[index]
        return compose.onNode(SemanticsMatcher("app bar button $index") { it.id == button.id })
    }
}
