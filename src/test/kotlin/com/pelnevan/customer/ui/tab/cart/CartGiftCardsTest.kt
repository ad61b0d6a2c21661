package com.pelnevan.customer.ui.tab.cart

import androidx.compose.ui.test.junit4.v2.createComposeRule
import androidx.compose.ui.test.performClick
import com.pelnevan.customer.common.data.product.ProductsRepository
import com.pelnevan.customer.common.data.purchase.cart.CartRepository
import com.pelnevan.customer.startHost
import com.pelnevan.customer.stopHost
import com.pelnevan.customer.ui.navigation.CartDestinations
import com.pelnevan.customer.ui.tab.cart.giftcards.ui.cartEGiftCardScreen
import kotlinx.coroutines.runBlocking
import org.junit.After
import org.junit.Assert.assertEquals
import org.junit.Before
import org.junit.BeforeClass
import org.junit.Rule
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.annotation.Config
import testsupport.StandIn

/** Paying part of the order with the member's own gift card, on the cart's gift-card screen. */
@RunWith(RobolectricTestRunner::class)
@Config(qualifiers = "w411dp-h914dp-xxhdpi")
class CartGiftCardsTest {

    @get:Rule
    val compose = createComposeRule()
    private val screens = CartScreens(compose)

    @Before
    fun openGiftCards() {
        screens.signIn()
        runBlocking {
            val koin = screens.koin
            koin.get<CartRepository>().addToCart(koin.get<ProductsRepository>().getProduct("P200"))!!
        }
        screens.show(CartDestinations.CartEGiftCards.route) { cartEGiftCardScreen {} }
        screens.awaitText("Add gift card")
    }

    @After
    fun stop() = stopHost()

    private fun appliedCards() = StandIn.store.carts.single { it.entries.isNotEmpty() }.giftCards.keys.toList()

    // The other way in (the typed card: CartCheckoutGiftCardTest): the member's own active
    // card is applied from the form's second button (it used to reach the reset of the error
    // state instead).
    @Test
    fun ownActiveCardIsApplied() {
        screens.awaitText("Skip").performClick()
        screens.awaitText("applied from card 6000000000000001")
        assertEquals(listOf("6000000000000001"), appliedCards())
    }

    companion object {
        @BeforeClass
        @JvmStatic
        fun host() = startHost()
    }
}
