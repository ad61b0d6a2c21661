package com.pelnevan.customer.ui.tab.products

import androidx.compose.ui.test.hasSetTextAction
import androidx.compose.ui.test.hasText
import androidx.compose.ui.test.junit4.createEmptyComposeRule
import androidx.compose.ui.test.onNodeWithContentDescription
import androidx.compose.ui.test.performClick
import androidx.compose.ui.test.performImeAction
import androidx.compose.ui.test.performTextInput
import androidx.test.core.app.ApplicationProvider
import com.pelnevan.customer.App
import org.junit.After
import org.junit.Before
import org.junit.BeforeClass
import org.junit.Rule
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.annotation.Config
import testsupport.StandIn

/**
 * Browsing the products tab from the app's start: the shop tabs from the server's navigation, a
 * category page and its product list, search, and filters, through the real screens,
 * ViewModels from App's Koin and the server stand-in.
 */
@RunWith(RobolectricTestRunner::class)
@Config(qualifiers = "w411dp-h914dp-xxhdpi")
class ProductsBrowseTest {

    @get:Rule
    val compose = createEmptyComposeRule()

    @Before
    fun start() {
        StandIn.reset()
        ProductsTestHost.awaitStarted(ApplicationProvider.getApplicationContext<App>())
        ProductsTestHost.open()
    }

    @After
    fun stop() = ProductsTestHost.stop()

    // J12, J13, J15: the shop tab lists the categories, a category opens its page, a subcategory its
    // product list with the server's products.
    @Test
    fun browseACategoryToItsProductList() {
        compose.awaitText("Fragrance").performClick()
        compose.awaitText("WOMEN'S FRAGRANCE").performClick()

        compose.awaitText("Aurel Eau de Parfum")
        compose.awaitText("1 products")
    }

    // J9/J12: a search from the shop tabs opens the list of the products matching its text.
    @Test
    fun searchOpensTheListOfMatchingProducts() {
        search("lipstick")

        compose.awaitText("1 products")
        compose.awaitText("Coralie Velvet Lipstick")
    }

    // J17: a facet value chosen in the filters narrows the list, which shows it as a removable chip.
    @Test
    fun filterNarrowsTheList() {
        search("brume")
        compose.awaitText("2 products")

        compose.awaitText("FILTER").performClick()
        compose.awaitText("Category").performClick()
        compose.awaitText("Skincare").performClick()
        compose.awaitText("Show results", ignoreCase = true).performClick()

        compose.awaitText("1 products")
        compose.awaitText("Brume Hydrating Serum")
        compose.awaitText("Skincare")
    }

    private fun search(text: String) {
        compose.waitUntil(30_000) {
            compose.onAllNodesWithContentDescriptionSafe("Filled.Search")
        }
        compose.onNodeWithContentDescription("Filled.Search", substring = true).performClick()
        compose.waitUntil(30_000) { compose.onAllNodes(hasSetTextAction()).fetchSemanticsNodes().isNotEmpty() }
        val field = compose.onAllNodes(hasSetTextAction())[0]
        field.performTextInput(text)
        compose.waitUntil(30_000) { compose.onAllNodes(hasSetTextAction() and hasText(text)).fetchSemanticsNodes().isNotEmpty() }
        compose.onAllNodes(hasSetTextAction())[0].performImeAction()
    }

    private fun top(text: String): Float =
        compose.onAllNodes(androidx.compose.ui.test.hasText(text)).fetchSemanticsNodes().firstOrNull()?.boundsInRoot?.top
            ?: Float.MAX_VALUE

    companion object {
        @BeforeClass
        @JvmStatic
        fun host() = ProductsTestHost.start()
    }
}

private fun androidx.compose.ui.test.junit4.ComposeTestRule.onAllNodesWithContentDescriptionSafe(description: String) =
    onAllNodes(androidx.compose.ui.test.hasContentDescription(description, substring = true)).fetchSemanticsNodes().isNotEmpty()
