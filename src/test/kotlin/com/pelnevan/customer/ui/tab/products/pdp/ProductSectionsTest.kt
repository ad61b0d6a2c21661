package com.pelnevan.customer.ui.tab.products.pdp

import androidx.compose.ui.test.hasSetTextAction
import androidx.compose.ui.test.onAllNodesWithText
import androidx.compose.ui.test.performClick
import androidx.compose.ui.test.performTextInput
import com.pelnevan.customer.common.data.purchase.cart.CartRepository
import org.junit.Assert.assertEquals
import androidx.compose.ui.test.performScrollTo
import androidx.compose.ui.test.performSemanticsAction
import androidx.compose.ui.semantics.SemanticsActions
import androidx.test.core.app.ApplicationProvider
import com.pelnevan.customer.App
import com.pelnevan.customer.ui.tab.products.ProductsTestHost
import com.pelnevan.customer.ui.tab.products.ProductsHostTest
import com.pelnevan.customer.ui.tab.products.openAurel
import com.pelnevan.customer.ui.tab.products.awaitText
import testsupport.idleUntil
import com.pelnevan.customer.ui.tab.products.search
import org.junit.Assert.assertTrue
import org.koin.core.context.GlobalContext
import com.pelnevan.customer.R
import com.pelnevan.customer.common.data.ConfigRepository
import com.pelnevan.customer.common.data.TokenRepository
import com.pelnevan.customer.common.data.taggstar.TaggstarRepository
import com.pelnevan.customer.common.data.user.UserRepository
import com.pelnevan.customer.common.data.product.ProductRepository
import com.useinsider.insider.Insider
import kotlinx.coroutines.runBlocking
import org.junit.Before
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.annotation.Config
import testsupport.StandIn

/**
 * The product page's sections from the app's start: reviews, bundles, recommendations and the
 * swipe-to-buy sheet, through the real screen, its ViewModel from App's Koin and the server stand-in.
 */
@RunWith(RobolectricTestRunner::class)
@Config(qualifiers = "w411dp-h914dp-xxhdpi")
class ProductSectionsTest : ProductsHostTest() {

    @Before
    fun start() {
        ProductsTestHost.awaitStarted(ApplicationProvider.getApplicationContext<App>())
        ProductsTestHost.open()
    }

    // J22: the recommendation engine's products for the page are shown under it; a tap opens one.
    @Test
    fun seeRecommendedProducts() {
        Insider.Instance.setRecommendationSource { _, _, _, product -> listOf("P200").takeIf { product != null } ?: emptyList() }
        GlobalContext.get().get<ProductRepository>().setTrackingEnabled(true)
        compose.openAurel()
        compose.awaitText(ApplicationProvider.getApplicationContext<App>().getString(R.string.title_recommended_products), ignoreCase = true)
        // The recommended tile's brand (the bundle above names the brand in its own case).
        compose.awaitText("BRUME").performScrollTo().performSemanticsAction(SemanticsActions.OnClick)
        compose.awaitText("Product code: P200", substring = true)
    }

    // J33: a signed-in shopper opens "Swipe to buy" on the page; the sheet prepares its own cart
    // for the chosen shade and shows where it goes.
    @Test
    fun openSwipeToBuy() {
        val koin = GlobalContext.get()
        runBlocking { koin.get<TokenRepository>().login("jane@shop.test", "Secret123!") }
        idleUntil { koin.get<UserRepository>().sharedAuthFlow.replayCache.lastOrNull() == true }
        compose.search("lipstick")
        compose.awaitText("Coralie Velvet Lipstick").performClick()
        compose.awaitText("Nude").performClick()
        compose.awaitText("Product code: P300-NUDE")

        compose.awaitText("Swipe to buy", ignoreCase = true).performClick()
        compose.awaitText("Buy in one swipe", ignoreCase = true)
        compose.awaitText("Delivery address", ignoreCase = true)
        assertTrue(StandIn.requests.any { it.startsWith("POST ") && it.endsWith("/entries") })
    }

    // J25: the page shows the product's reviews summary, read with the merchant and key App
    // configures the reviews library with.
    @Test
    fun seeTheReviewsSection() {
        compose.openAurel()
        compose.awaitText("REVIEWS")
        compose.awaitText("would recommend this product")
        assertTrue(StandIn.requests.any { it.endsWith("/m/YOUR_POWERREVIEWS_MERCHANT_ID/l/en_GB/product/P100/reviews") })
    }

    // J23: the bundle bought with the product goes into the cart with its own "Add to bag".
    @Test
    fun addTheBundleToTheBag() {
        val cart = GlobalContext.get().get<CartRepository>()
        idleUntil { cart.cartState.value.valueOrNull() != null }
        compose.openAurel()
        compose.awaitText("Complete the look")
        compose.awaitText("Add to bag").performScrollTo().performClick()
        idleUntil { cart.cartState.value.valueOrNull()?.entries.orEmpty().size == 2 }
        val entries = cart.cartState.value.valueOrNull()?.entries.orEmpty()
        assertEquals(listOf("P100-30" to 1, "P200-50" to 1), entries.map { it.product?.code to it.quantity })
    }

    // J26: "Read reviews" opens all the product's reviews, which a search narrows.
    @Test
    fun browseAllReviews() {
        compose.openAurel()
        // The row's own click action: scrolled into view it sits under the page's footer.
        compose.awaitText("Read reviews").performScrollTo().performSemanticsAction(SemanticsActions.OnClick)
        compose.awaitText("MY SIGNATURE SCENT")
        compose.onAllNodes(hasSetTextAction())[0].performTextInput("vanilla")
        compose.awaitText("TOO SWEET FOR ME")
        idleUntil { compose.onAllNodesWithText("MY SIGNATURE SCENT").fetchSemanticsNodes().isEmpty() }
    }

    // J34: the fragrance finder section shows the fragrance's family, key notes and similar scents,
    // looked up by the chosen variant's EAN.
    @Test
    fun seeTheFragranceFinderSection() {
        compose.openAurel()
        compose.awaitText("Find your ideal scent")
        compose.awaitText("Floral")
        compose.awaitText("Jasmine")
        // Two of the three similar scents as images, the third counted.
        compose.awaitText("Anything like it")
        compose.awaitText("+1")
        assertTrue(StandIn.requests.any { it.endsWith("/api/MerchantFragrance/5012345000011/Details") })
    }

    // J24: the page shows the social-proof message the service gives for the product's viewers.
    @Test
    fun seeSocialProofMessages() {
        val koin = GlobalContext.get()
        // The main activity's session start fetches Remote Config, on which Taggstar is configured.
        koin.get<ConfigRepository>().fetchFirebaseRemoteConfigurations()
        val taggstar = koin.get<TaggstarRepository>()
        idleUntil { runBlocking { taggstar.isTaggstarEnabled() } }
        compose.openAurel()
        compose.awaitText("viewed by 1 shopper", substring = true)
    }
}
