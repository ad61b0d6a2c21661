package com.pelnevan.customer.ui.tab.products

import androidx.compose.runtime.CompositionLocalProvider
import androidx.compose.ui.semantics.SemanticsActions
import androidx.compose.ui.test.assertIsEnabled
import androidx.compose.ui.test.assertIsNotEnabled
import androidx.compose.ui.test.hasClickAction
import androidx.compose.ui.test.hasSetTextAction
import androidx.compose.ui.test.hasText
import androidx.compose.ui.test.performClick
import androidx.compose.ui.test.performSemanticsAction
import androidx.compose.ui.test.performTextInput
import androidx.compose.ui.test.performTextReplacement
import androidx.test.core.app.ApplicationProvider
import com.pelnevan.customer.App
import com.pelnevan.customer.common.data.ConfigRepository
import com.pelnevan.customer.common.data.engraving.EngravingRepository
import com.pelnevan.customer.common.data.product.ProductsRepository
import com.pelnevan.customer.common.data.purchase.cart.CartRepository
import com.pelnevan.customer.common.entities.list.ListId
import com.pelnevan.customer.common.entities.sorce.DataSource
import com.pelnevan.customer.common.ui.ActivityListenerRegistry
import com.pelnevan.customer.common.ui.LocalActivityCommandReceiver
import kotlinx.coroutines.runBlocking
import org.junit.Assert.assertEquals
import org.junit.Before
import org.junit.Test
import org.junit.runner.RunWith
import org.koin.core.context.GlobalContext
import org.robolectric.RobolectricTestRunner
import org.robolectric.annotation.Config
import testsupport.idleUntil

/**
 * The product page's engraving sheet, opened from the page as the main activity hosts it, with its
 * ViewModel from App's Koin and the server stand-in.
 */
@RunWith(RobolectricTestRunner::class)
@Config(qualifiers = "w411dp-h914dp-xxhdpi")
class ProductEngravingTest : ProductsHostTest() {

    private val cart get() = GlobalContext.get().get<CartRepository>()

    @Before
    fun start() {
        ProductsTestHost.awaitStarted(ApplicationProvider.getApplicationContext<App>())
        // As the main activity's start does: the app settings, among them the engraving's.
        val config = GlobalContext.get().get<ConfigRepository>()
        config.fetchRemoteConfigurations()
        idleUntil { config.secondaryConfigView.value != null && cart.cartState.value.valueOrNull() != null }
        // MainActivity provides the base urls and the activity's commands above its sheets too (the
        // sheets sit outside the tab).
        ProductsTestHost.open {
            CompositionLocalProvider(
                *configBaseUrls(),
                LocalActivityCommandReceiver provides ActivityListenerRegistry { ProductsTestHost.commands += it },
            ) {
                ProductsTabWithSheets()
            }
        }
    }

    // "Engrave it" on the page opens the engraving sheet, titled with the product's size; the
    // lines typed, after a first one too long for the product, go into the bag with the product as
    // its engraving.
    @Test
    fun addAProductWithAnEngraving() {
        openEngravingOfAurel()
        compose.awaitText("Aurel Eau de Parfum • 30ml")
        line(1).performTextInput("HAPPY BIRTHDAY NINA")
        line(1).performTextReplacement("NINA 2026")
        line(2).performTextInput("with love")
        engravingButton().performSemanticsAction(SemanticsActions.OnClick)
        idleUntil { cart.cartState.value.valueOrNull()?.entries.orEmpty().isNotEmpty() }
        val entries = cart.cartState.value.valueOrNull()?.entries.orEmpty()
        assertEquals(
            listOf("P100-30" to listOf(Triple("ENGRAVING", "giftOptionMessages", listOf("NINA 2026", "with love")))),
            entries.map { e -> e.product?.code to e.configurationInfos.orEmpty().map { Triple(it.configuratorType, it.configurationLabel, it.configurationValues) } }
        )
    }

    // The product's limits over the form's: two of its three lines, and the button stays off while
    // a line is longer than the product's twelve characters.
    @Test
    fun theProductsLinesAndCharactersLimitTheForm() {
        openEngravingOfAurel()
        line(2)
        assertEquals(0, compose.onAllNodes(hasText("Line 3")).fetchSemanticsNodes().size)
        line(1).performTextInput("HAPPY BIRTHDAY")
        compose.waitForIdle()
        engravingButton().assertIsNotEnabled()
        line(1).performTextReplacement("HAPPY DAY")
        compose.waitForIdle()
        engravingButton().assertIsEnabled()
    }

    // The page offers no engraving once the bag holds as many engravings as an order may (three).
    @Test
    fun noEngravingOnceTheBagHoldsTheOrdersLimit() {
        val koin = GlobalContext.get()
        runBlocking {
            val product = koin.get<ProductsRepository>().getProduct("P100-30")
            (1..3).forEach { n ->
                val engraving = cart.buildConfigurationInfos("ENGRAVING", "ENGRAVING", listOf("For $n"), "giftOptionMessages")
                koin.get<EngravingRepository>().addProductWithEngraving(product, engraving, 1, ListId.Engraving)
            }
            cart.fetchCart(DataSource.Success)
        }
        compose.search("aurel")
        compose.awaitText("Aurel Eau de Parfum").performClick()
        compose.awaitText("Gift wrap available", ignoreCase = true)
        assertEquals(0, compose.onAllNodes(hasText("Engrave it", ignoreCase = true)).fetchSemanticsNodes().size)
    }

    private fun openEngravingOfAurel() {
        compose.openAurel()
        compose.awaitText("Engrave it", ignoreCase = true).performSemanticsAction(SemanticsActions.OnClick)
    }

    // The sheet's button (its title above says the same).
    private fun engravingButton() = compose.run {
        waitUntil(30_000) { onAllNodes(hasText("Engraving", ignoreCase = true) and hasClickAction()).fetchSemanticsNodes().isNotEmpty() }
        onNode(hasText("Engraving", ignoreCase = true) and hasClickAction())
    }

    private fun line(n: Int) = compose.run {
        waitUntil(30_000) { onAllNodes(hasSetTextAction() and hasText("Line $n")).fetchSemanticsNodes().isNotEmpty() }
        onNode(hasSetTextAction() and hasText("Line $n"))
    }
}
