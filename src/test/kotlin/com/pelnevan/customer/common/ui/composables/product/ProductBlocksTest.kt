package com.pelnevan.customer.common.ui.composables.product

import androidx.compose.ui.test.assertCountEquals
import androidx.compose.ui.test.junit4.v2.createEmptyComposeRule
import androidx.compose.ui.test.onAllNodesWithText
import androidx.compose.ui.test.onNodeWithText
import androidx.compose.ui.test.performClick
import androidx.test.core.app.ApplicationProvider
import com.gartetra.asw.consumer2.network.model.product.Product
import com.pelnevan.customer.common.TestTPSApp
import testsupport.idleUntil
import com.pelnevan.customer.common.data.product.ProductsRepository
import com.pelnevan.customer.common.data.purchase.cart.CartRepository
import com.pelnevan.customer.common.ui.composables.order.CartSummaryForCart
import com.pelnevan.customer.common.ui.composables.product.price.ProductPriceDetails
import com.pelnevan.customer.common.ui.closeHosts
import com.pelnevan.customer.common.ui.showInHost
import com.pelnevan.customer.common.ui.startForUi
import kotlinx.coroutines.runBlocking
import org.junit.After
import org.junit.Assert.assertEquals
import org.junit.Before
import org.junit.Rule
import org.junit.Test
import org.junit.runner.RunWith
import org.koin.core.context.GlobalContext
import org.robolectric.RobolectricTestRunner
import org.robolectric.annotation.Config

@RunWith(RobolectricTestRunner::class)
@Config(application = TestTPSApp::class, qualifiers = "w411dp-h914dp")
class ProductBlocksTest {

    @get:Rule
    val compose = createEmptyComposeRule()

    private val app: TestTPSApp = ApplicationProvider.getApplicationContext()

    @Before
    fun start() {
        app.startForUi()
    }

    @After
    fun end() = closeHosts()

    private fun product(code: String): Product =
        checkNotNull(runBlocking { GlobalContext.get().get<ProductsRepository>().getProduct(code) })

    // A catalogue product is shown as a product tile with its brand, name and price, and
    // its button hands the product on to be added to the cart.
    @Test
    fun productTileShowsTheProductAndAddsIt() {
        val moisturiser = product("P400")
        val added = mutableListOf<Product>()
        showInHost {
            StandardProductItem(
                product = moisturiser,
                isSelected = true,
                isPromoShown = false,
                onAddToCart = { added += it },
                onFavorite = { _, _ -> },
                onProductSelected = {},
            )
        }

        compose.onNodeWithText("DUNMORE").assertExists()
        compose.onNodeWithText("Dunmore Daily Moisturiser").assertExists()
        compose.onNodeWithText("£24.00").assertExists()
        compose.onNodeWithText("ADD TO BAG").performClick()
        assertEquals(listOf("P400"), added.map { it.code })
    }

    // A product sold at its only price shows no "Was" price among its price details.
    @Test
    fun priceDetailsShowNoOldPriceWithoutOne() {
        showInHost { ProductPriceDetails(product("P400")) }

        compose.onNodeWithText("Product code: P400").assertExists()
        compose.onNodeWithText("Was £24.00").assertDoesNotExist()
    }

    // The cart summary totals the cart the stand-in keeps: its subtotal and the amount to pay.
    @Test
    fun cartSummaryShowsTheCartTotals() {
        val carts = GlobalContext.get().get<CartRepository>()
        // The repository loads (and first creates) the guest cart as it starts; adding before
        // that load ends would make a second cart.
        idleUntil { carts.cartState.value.isSuccess }
        val cart = checkNotNull(runBlocking { carts.addToCart(product("P400"), quantity = 2) })
        showInHost { CartSummaryForCart(cart) }

        compose.onNodeWithText("Subtotal").assertExists()
        compose.onNodeWithText("Total").assertExists()
        compose.onAllNodesWithText("£48.00").assertCountEquals(2)
    }
}
