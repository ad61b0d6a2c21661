package com.pelnevan.customer.ui.tab.products

import androidx.activity.ComponentActivity
import androidx.compose.ui.semantics.Role
import androidx.compose.ui.semantics.SemanticsProperties
import androidx.compose.ui.test.SemanticsMatcher
import androidx.compose.ui.test.hasSetTextAction
import androidx.compose.ui.test.isEnabled
import androidx.compose.ui.test.isNotEnabled
import androidx.compose.ui.test.isOn
import androidx.compose.ui.test.onAllNodesWithText
import androidx.compose.ui.test.onNodeWithText
import androidx.compose.ui.test.performClick
import androidx.compose.ui.test.performTextInput
import androidx.test.core.app.ApplicationProvider
import com.pelnevan.customer.App
import org.junit.Before
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.annotation.Config
import testsupport.StandIn

/**
 * Browsing the products tab from the app's start: the shop tabs from the server's navigation, a
 * category page and its product list, search, filters and sorting, through the real screens,
 * ViewModels from App's Koin and the server stand-in.
 */
@RunWith(RobolectricTestRunner::class)
@Config(qualifiers = "w411dp-h914dp-xxhdpi")
class ProductsBrowseTest : ProductsHostTest() {
    private lateinit var activity: ComponentActivity

    @Before
    fun start() {
        StandIn.reset()
        ProductsTestHost.awaitStarted(ApplicationProvider.getApplicationContext<App>())
        activity = ProductsTestHost.open()
    }

    // The shop tab lists the categories, a category opens its page, a subcategory its
    // product list with the server's products; back on the shop tab, Skincare's too.
    @Test
    fun browseACategoryToItsProductList() {
        compose.awaitText("Fragrance").performClick()
        compose.awaitText("WOMEN'S FRAGRANCE").performClick()

        compose.awaitText("Aurel Eau de Parfum")
        compose.awaitText("1 products")

        repeat(2) { compose.runOnIdle { activity.onBackPressedDispatcher.onBackPressed() } }
        compose.awaitText("Skincare").performClick()
        compose.awaitText("FACE CARE").performClick()
        compose.awaitText("Brume Hydrating Serum")
        compose.awaitText("2 products")
    }

    // A search from the shop tabs opens the list of the products matching its text.
    @Test
    fun searchOpensTheListOfMatchingProducts() {
        compose.search("lipstick")

        compose.awaitText("1 products")
        compose.awaitText("Coralie Velvet Lipstick")
    }

    // A facet value chosen in the filters narrows the list, which shows it as a removable chip.
    @Test
    fun filterNarrowsTheList() {
        openCategoryFilter()
        compose.awaitText("Skincare").performClick()
        compose.awaitText("Show results", ignoreCase = true).performClick()

        compose.awaitText("1 products")
        compose.awaitText("Brume Hydrating Serum")
        compose.awaitText("Skincare")
    }

    // The filters' reset is off again once the only chosen value is taken back.
    @Test
    fun filterResetIsOffWithNothingChosen() {
        openCategoryFilter()
        compose.awaitText("Skincare").performClick()
        compose.waitUntil(30_000) { compose.onAllNodes(isOn()).fetchSemanticsNodes().isNotEmpty() && resetIs(isEnabled()) }
        compose.awaitText("Skincare").performClick()
        compose.waitUntil(30_000) { resetIs(isNotEnabled()) }
    }

    // A search among a facet's values still narrows them after a value is chosen.
    @Test
    fun facetValueSearchHoldsAfterAChoice() {
        openCategoryFilter()
        compose.awaitText("Fragrance")
        compose.onNode(hasSetTextAction()).performTextInput("skin")
        compose.waitUntil(30_000) { compose.onAllNodesWithText("Fragrance").fetchSemanticsNodes().isEmpty() }
        compose.awaitText("Skincare").performClick()
        compose.waitUntil(30_000) { compose.onAllNodes(isOn()).fetchSemanticsNodes().isNotEmpty() }
        compose.waitForIdle()
        compose.onNodeWithText("Fragrance").assertDoesNotExist()
    }

    // A sort chosen in the sort screen reorders the list.
    @Test
    fun sortReordersTheList() {
        compose.search("brume")
        compose.awaitText("Brume Cologne")

        compose.awaitText("SORT").performClick()
        compose.awaitText("Price (lowest first)").performClick()
        compose.awaitText("View selection", ignoreCase = true).performClick()

        compose.waitUntil(30_000) { place("Brume Hydrating Serum") < place("Brume Cologne") }
    }

    private fun openCategoryFilter() {
        compose.search("brume")
        compose.awaitText("2 products")
        compose.awaitText("FILTER").performClick()
        compose.awaitText("Category").performClick()
    }

    // Whether the filters' reset (the app bar's icon button, with no text or description) is in this state.
    private fun resetIs(state: SemanticsMatcher): Boolean = compose.onAllNodes(
        SemanticsMatcher.expectValue(SemanticsProperties.Role, Role.Button) and state and
            SemanticsMatcher.keyNotDefined(SemanticsProperties.Text) and SemanticsMatcher.keyNotDefined(SemanticsProperties.ContentDescription)
    ).fetchSemanticsNodes().isNotEmpty()

    // A tile's place in the grid: its row, then its column.
    private fun place(text: String): Float =
        compose.onAllNodes(androidx.compose.ui.test.hasText(text)).fetchSemanticsNodes().firstOrNull()?.boundsInRoot
            ?.let { it.top * 10_000 + it.left } ?: Float.MAX_VALUE
}
