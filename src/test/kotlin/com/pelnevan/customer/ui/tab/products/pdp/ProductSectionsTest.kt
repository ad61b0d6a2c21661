package com.pelnevan.customer.ui.tab.products.pdp

import androidx.compose.ui.test.hasSetTextAction
import androidx.compose.ui.test.SemanticsMatcher
import androidx.compose.ui.test.hasClickAction
import androidx.compose.ui.test.hasContentDescription
import androidx.compose.ui.test.hasText
import kotlin.math.abs
import standin.PowerReviews
import androidx.compose.ui.test.onAllNodesWithText
import androidx.compose.ui.test.performClick
import androidx.compose.ui.test.performTextInput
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
import kotlinx.coroutines.runBlocking
import org.junit.Before
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.annotation.Config
import testsupport.StandIn

/**
 * The product page's sections from the app's start: reviews, recommendations and the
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

    // The recommendation engine's products for the page (the seed's sharing its category or
    // brand) are shown under it; a tap opens one.
    @Test
    fun seeRecommendedProducts() {
        GlobalContext.get().get<ProductRepository>().setTrackingEnabled(true)
        compose.openAurel()
        compose.awaitText(ApplicationProvider.getApplicationContext<App>().getString(R.string.title_recommended_products), ignoreCase = true)
        // The recommended tile's brand (the bundle above names the brand in its own case).
        compose.awaitText("BRUME").performScrollTo().performSemanticsAction(SemanticsActions.OnClick)
        compose.awaitText("Product code: P200", substring = true)
    }

    // A signed-in shopper opens "Swipe to buy" on the page; the sheet prepares its own cart
    // for the product and shows where it goes, under the product's name (it has no variant to
    // name, and no "null" stands for one).
    @Test
    fun openSwipeToBuy() {
        val koin = GlobalContext.get()
        runBlocking { koin.get<TokenRepository>().login("jane@shop.test", "Secret123!") }
        idleUntil { koin.get<UserRepository>().sharedAuthFlow.replayCache.lastOrNull() == true }
        compose.search("serum")
        compose.awaitText("Brume Hydrating Serum").performClick()
        compose.awaitText("Product code: P500")

        compose.awaitText("Swipe to buy", ignoreCase = true).performClick()
        compose.awaitText("Buy in one swipe", ignoreCase = true)
        compose.awaitText("Delivery address", ignoreCase = true)
        assertTrue(StandIn.requests.any { it.startsWith("POST ") && it.endsWith("/entries") })
        assertTrue(compose.onAllNodesWithText("null", substring = true).fetchSemanticsNodes().isEmpty())
    }

    // The page shows the product's reviews summary, read with the merchant and key App
    // configures the reviews library with.
    @Test
    fun seeTheReviewsSection() {
        compose.openAurel()
        compose.awaitText("REVIEWS")
        compose.awaitText("would recommend this product")
        assertTrue(StandIn.requests.any { it.endsWith("/m/YOUR_POWERREVIEWS_MERCHANT_ID/l/en_GB/product/P100/reviews") })
    }

    // "Read reviews" opens all the product's reviews, which a search narrows; the review
    // found is reported from its flag with a reason and the contact e-mail typed in the report
    // sheet, which the reviews service receives with the flag.
    @Test
    fun browseAllReviewsAndFlagOne() {
        compose.openAurel()
        // The row's own click action: scrolled into view it sits under the page's footer.
        compose.awaitText("Read reviews").performScrollTo().performSemanticsAction(SemanticsActions.OnClick)
        compose.awaitText("MY SIGNATURE SCENT")
        compose.onAllNodes(hasSetTextAction())[0].performTextInput("vanilla")
        compose.awaitText("TOO SWEET FOR ME")
        idleUntil { compose.onAllNodesWithText("MY SIGNATURE SCENT").fetchSemanticsNodes().isEmpty() }
        // The flag: the last of the icon buttons in the review's "Helpful?" row.
        val row = compose.awaitText("HELPFUL?").fetchSemanticsNode().let { it.positionInRoot.y + it.size.height / 2 }
        val flag = compose.onAllNodes(hasClickAction() and hasContentDescription("")).fetchSemanticsNodes()
            .filter { abs(it.positionInRoot.y + it.size.height / 2 - row) < it.size.height }.maxBy { it.positionInRoot.x }
        compose.onNode(SemanticsMatcher("flag") { it.id == flag.id }).performScrollTo().performClick()

        compose.awaitText("Spam").performClick()
        compose.onNode(hasSetTextAction() and hasText("name@example.com")).performTextInput("nina@shop.test")
        compose.awaitText("SUBMIT").performClick()
        val flags = with(PowerReviews) { StandIn.store.reviewsState() }.flags
        idleUntil { flags.isNotEmpty() }
        assertEquals(listOf(7003 to "nina@shop.test"), flags.map { it.get("ugc_id").asInt to it.get("contact_email").asString })
    }

    // The fragrance finder section shows the fragrance's family, key notes and similar scents,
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
        // The section's images, named relative to the image hosts of the app's settings.
        idleUntil { StandIn.requests.any { it.startsWith("GET media.shop.test/medias/") && it.endsWith("-small.png") } }
    }

    // The page shows the social-proof message the service gives for the product's viewers.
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
