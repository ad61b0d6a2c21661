package com.pelnevan.customer.ui.tab.cart

import androidx.compose.ui.test.hasSetTextAction
import androidx.compose.ui.test.hasText
import androidx.compose.ui.test.isEnabled
import androidx.compose.ui.test.junit4.v2.createEmptyComposeRule
import androidx.compose.ui.test.onAllNodesWithText
import androidx.compose.ui.test.onNodeWithText
import androidx.compose.ui.test.performClick
import androidx.compose.ui.test.performTextInput
import androidx.test.core.app.ApplicationProvider
import com.pelnevan.customer.App
import com.pelnevan.customer.MainActivity
import com.pelnevan.customer.R
import com.pelnevan.customer.awaitServices
import com.pelnevan.customer.common.awaitMemberCart
import com.pelnevan.customer.common.data.TokenRepository
import com.pelnevan.customer.common.data.product.ProductsRepository
import com.pelnevan.customer.common.data.purchase.cart.CartRepository
import com.pelnevan.customer.common.data.user.UserRepository
import testsupport.idleUntil
import com.pelnevan.customer.leaveHost
import com.pelnevan.customer.startHost
import com.pelnevan.customer.stopHost
import kotlinx.coroutines.runBlocking
import org.junit.After
import org.junit.AfterClass
import org.junit.Assert.assertEquals
import org.junit.BeforeClass
import org.junit.Rule
import org.junit.Test
import org.junit.runner.RunWith
import org.koin.core.context.GlobalContext
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.annotation.Config
import testsupport.StandIn

/** Gift cards on the payment step, as the app reaches them from its start. */
@RunWith(RobolectricTestRunner::class)
@Config(qualifiers = "w411dp-h914dp-xxhdpi")
class CartCheckoutGiftCardTest {

    @get:Rule
    val compose = createEmptyComposeRule()

    private val app get() = ApplicationProvider.getApplicationContext<App>()

    /**
     * Matches text ignoring case and as a substring, and is true once any matching node exists, so
     * it can serve as a polling condition for idleUntil.
     */
    private fun shows(text: String) =
        compose.onAllNodesWithText(text, ignoreCase = true, substring = true).fetchSemanticsNodes().isNotEmpty()

    @After
    fun stop() = stopHost()

    // From the payment step the member opens the gift cards, types a card's number and
    // adds it: the card pays part of the order, and the payment step lists it.
    @Test
    fun giftCardAddedOnThePaymentStep() {
        val koin = GlobalContext.get()
        awaitServices()
        runBlocking { koin.get<TokenRepository>().login("jane@shop.test", "Secret123!") }
        // Waits until the last replayed auth value is true; an empty replay cache (null) or false
        // keeps it waiting.
        idleUntil { koin.get<UserRepository>().sharedAuthFlow.replayCache.lastOrNull() == true }
        awaitMemberCart()
        // The !! makes the test fail here if adding the product returns null.
        runBlocking { koin.get<CartRepository>().addToCart(koin.get<ProductsRepository>().getProduct("P200"))!! }
        val controller = Robolectric.buildActivity(MainActivity::class.java).setup()
        val bag = app.getString(R.string.cartLabel)
        // Each poll moves the compose clock on by 500 ms, so time-driven UI can progress while the
        // activity's content becomes ready and the Bag label appears.
        idleUntil { compose.mainClock.advanceTimeBy(500); controller.get().contentReady.value && shows(bag) }
        compose.onNodeWithText(bag).performClick()
        idleUntil { shows("Checkout ") }
        compose.onNodeWithText("Checkout ", substring = true, ignoreCase = true).performClick()
        val continueToPayment = app.getString(R.string.continue_to_payment)
        idleUntil { shows(continueToPayment) && StandIn.store.carts.any { it.deliveryMode != null && it.entries.isNotEmpty() } }
        compose.onNodeWithText(continueToPayment, ignoreCase = true).performClick()

        // Requiring the enabled state keeps clicks off a disabled button; the same matcher opens
        // the form and later submits it.
        val add = hasText("Add gift card") and isEnabled()
        idleUntil { compose.onAllNodes(add).fetchSemanticsNodes().isNotEmpty() }
        compose.onNode(add).performClick()
        // The number field exists only after the form opens, and it is the one node that accepts
        // text.
        idleUntil { compose.onAllNodes(hasSetTextAction()).fetchSemanticsNodes().isNotEmpty() }
        compose.onNode(hasSetTextAction()).performTextInput("6000000000000002")
        idleUntil { compose.onAllNodes(add).fetchSemanticsNodes().isNotEmpty() }
        compose.onNode(add).performClick()
        idleUntil { shows("applied from card 6000000000000002") }
        assertEquals(listOf("6000000000000002"), StandIn.store.carts.single { it.entries.isNotEmpty() }.giftCards.keys.toList())

        compose.onNodeWithText("Confirm", ignoreCase = true).performClick()
        idleUntil { shows(app.getString(R.string.cart_payment_title)) && shows("6000000000000002") }
    }

    companion object {
        @BeforeClass
        @JvmStatic
        fun network() {
            startHost()
            StandIn.reset()
        }

        @AfterClass
        @JvmStatic
        fun leave() {
            leaveHost()
            StandIn.reset()
        }
    }
}
