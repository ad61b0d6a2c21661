package com.pelnevan.customer.ui.tab.products

import androidx.compose.runtime.CompositionLocalProvider
import androidx.compose.ui.semantics.SemanticsActions
import androidx.compose.ui.test.performClick
import androidx.compose.ui.test.performSemanticsAction
import androidx.test.core.app.ApplicationProvider
import com.pelnevan.customer.App
import com.pelnevan.customer.common.data.purchase.cart.CartRepository
import com.pelnevan.customer.common.utils.getGiftWrapEntry
import org.junit.Assert.assertEquals
import org.junit.Before
import org.junit.Test
import org.junit.runner.RunWith
import org.koin.core.context.GlobalContext
import org.robolectric.RobolectricTestRunner
import org.robolectric.annotation.Config
import testsupport.idleUntil

/**
 * The product page's personalising sheets (gift wrap, engraving) and the e-gift card page, opened
 * from the page as the main activity hosts them, with their ViewModels from App's Koin and the
 * server stand-in.
 */
@RunWith(RobolectricTestRunner::class)
@Config(qualifiers = "w411dp-h914dp-xxhdpi")
class ProductSheetsPersonaliseTest : ProductsHostTest() {

    @Before
    fun start() {
        ProductsTestHost.awaitStarted(ApplicationProvider.getApplicationContext<App>())
        // MainActivity provides the base urls above its sheets too (the sheets sit outside the tab).
        ProductsTestHost.open {
            CompositionLocalProvider(*configBaseUrls()) {
                ProductsTabWithSheets()
            }
        }
    }

    // "Gift wrap available" on the page opens the gift wrap sheet; the chosen wrap goes into
    // the bag with the product.
    @Test
    fun addAProductWithGiftWrap() {
        val cart = GlobalContext.get().get<CartRepository>()
        idleUntil { cart.cartState.value.valueOrNull() != null }
        compose.openAurel()
        compose.awaitText("Gift wrap available", ignoreCase = true).performSemanticsAction(SemanticsActions.OnClick)
        compose.awaitText("Gift box").performClick()
        compose.awaitText("Add to bag with gift wrap", ignoreCase = true).performSemanticsAction(SemanticsActions.OnClick)
        idleUntil { cart.cartState.value.valueOrNull()?.entries.orEmpty().isNotEmpty() }
        val entries = cart.cartState.value.valueOrNull()?.entries.orEmpty()
        assertEquals(listOf("P100-30" to "GW-BOX"), entries.map { e -> e.product?.code to e.getGiftWrapEntry()?.code })
    }
}
