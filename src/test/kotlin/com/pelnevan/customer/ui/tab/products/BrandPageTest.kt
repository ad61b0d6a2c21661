package com.pelnevan.customer.ui.tab.products

import androidx.compose.ui.semantics.SemanticsProperties
import androidx.compose.ui.test.SemanticsMatcher
import androidx.compose.ui.test.SemanticsNodeInteraction
import androidx.compose.ui.test.assertIsDisplayed
import androidx.compose.ui.test.hasAnyAncestor
import androidx.compose.ui.test.hasAnyDescendant
import androidx.compose.ui.test.hasClickAction
import androidx.compose.ui.test.hasScrollToIndexAction
import androidx.compose.ui.test.hasText
import androidx.compose.ui.test.onFirst
import androidx.compose.ui.test.performClick
import androidx.compose.ui.test.performScrollToIndex
import androidx.test.core.app.ApplicationProvider
import com.pelnevan.customer.App
import com.pelnevan.customer.common.data.ConfigRepository
import com.pelnevan.customer.common.data.purchase.cart.CartRepository
import com.pelnevan.customer.common.data.taggstar.TaggstarRepository
import kotlinx.coroutines.runBlocking
import org.junit.Assert.assertEquals
import org.junit.Before
import org.junit.Test
import org.junit.runner.RunWith
import org.koin.core.context.GlobalContext
import org.robolectric.RobolectricTestRunner
import org.robolectric.annotation.Config
import testsupport.StandIn
import testsupport.idleUntil

/**
 * The brand page from the shop tabs' brand list, through the real screen, its ViewModel from App's
 * Koin and the server stand-in's CMS brand page and product search.
 */
@RunWith(RobolectricTestRunner::class)
@Config(qualifiers = "w411dp-h914dp-xxhdpi")
class BrandPageTest : ProductsHostTest() {

    @Before
    fun start() {
        StandIn.reset()
        ProductsTestHost.awaitStarted(ApplicationProvider.getApplicationContext<App>())
    }

    private fun openBrandPage() {
        ProductsTestHost.open()
        compose.awaitText("Brands").performClick()
        compose.awaitText("Aurel").performClick()
    }

    // A brand chosen in the brand list opens its page with the CMS components and the grid of
    // the brand's products.
    @Test
    fun brandPageShowsItsComponentsAndProducts() {
        openBrandPage()

        compose.awaitText("Shop gifts")
        compose.awaitText("FRAGRANCE")
        compose.awaitText("Aurel Eau de Parfum")
        // Below the six components, the grid of the brand's products.
        grid().performScrollToIndex(6)
        compose.awaitText("Aurel perfumes: warm florals made to be engraved.")
        compose.awaitText("Aurel Discovery Set")
    }

    // A subcategory opens the brand's product list, whose products go to the
    // social-proof service as a category visit.
    @Test
    fun subcategoryOpensTheBrandsListAndItsCategoryVisit() {
        // The main activity's session start fetches Remote Config, on which Taggstar is configured.
        val koin = GlobalContext.get()
        koin.get<ConfigRepository>().fetchFirebaseRemoteConfigurations()
        idleUntil { runBlocking { koin.get<TaggstarRepository>().isTaggstarEnabled() } }
        openBrandPage()

        compose.awaitText("FRAGRANCE").performClick()
        compose.awaitText("WOMEN'S FRAGRANCE").performClick()

        compose.awaitText("1 products")
        compose.awaitText("Aurel Eau de Parfum")
        idleUntil { StandIn.requests.any { it.startsWith("POST ") && it.endsWith("/category/visit") } }
    }

    /**
     * Clicks the "Add to bag" button of a product tile showing this name, once one is on screen
     * (the grid is scrolled to its second product until then: its pages may still be loading).
     */
    private fun clickAddToBagOf(name: String) {
        val button = hasText("ADD TO BAG") and hasAnyAncestor(hasClickAction() and hasAnyDescendant(hasText(name)))
        var shown: SemanticsNodeInteraction? = null
        compose.waitUntil(30_000) {
            runCatching { grid().performScrollToIndex(7) }
            val buttons = compose.onAllNodes(button, useUnmergedTree = true)
            shown = (0 until buttons.fetchSemanticsNodes().size).map { buttons[it] }
                .firstOrNull { runCatching { it.assertIsDisplayed() }.isSuccess }
            shown != null
        }
        shown!!.performClick()
    }

    private fun grid() =
        compose.onAllNodes(hasScrollToIndexAction() and SemanticsMatcher.keyIsDefined(SemanticsProperties.VerticalScrollAxisRange)).onFirst()

    // A tile's "Add to bag" adds a product without variants to the cart and says so; a product with
    // variants opens the mini PDP to choose one instead.
    @Test
    fun addToBagFromTheBrandsGrid() {
        ProductsTestHost.open { ProductsTabWithSheets() }
        val cart = GlobalContext.get().get<CartRepository>()
        idleUntil { cart.cartState.value.valueOrNull() != null }
        compose.awaitText("Brands").performClick()
        compose.awaitText("Aurel").performClick()
        compose.awaitText("Shop gifts")

        clickAddToBagOf("Aurel Discovery Set")
        compose.awaitText("Saved")
        assertEquals(listOf("P600" to 1), cart.cartState.value.valueOrNull()?.entries.orEmpty().map { it.product?.code to it.quantity })

        clickAddToBagOf("Aurel Eau de Parfum")
        compose.awaitText("Product")
        idleUntil { StandIn.requests.any { "/products/P100" in it } }
    }
}
