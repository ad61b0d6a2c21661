package com.pelnevan.customer.ui.tab.cart

import androidx.compose.ui.test.hasText
import androidx.compose.ui.test.isEnabled
import androidx.compose.ui.test.junit4.v2.createEmptyComposeRule
import androidx.compose.ui.test.onAllNodesWithText
import androidx.compose.ui.test.onNodeWithText
import androidx.compose.ui.test.performClick
import com.pelnevan.customer.common.data.product.ProductsRepository
import com.pelnevan.customer.common.data.purchase.cart.CartRepository
import com.pelnevan.customer.leaveHost
import com.pelnevan.customer.startHost
import com.pelnevan.customer.stopHost
import com.selviren.mobile.sdk.api.payments.KlarnaPaymentView
import kotlinx.coroutines.runBlocking
import org.junit.After
import org.junit.AfterClass
import org.junit.Assert.assertEquals
import org.junit.BeforeClass
import org.junit.Rule
import org.junit.Test
import org.junit.runner.RunWith
import org.koin.core.context.GlobalContext
import org.robolectric.RobolectricTestRunner
import org.robolectric.annotation.Config
import testsupport.StandIn

/**
 * Paying with the pay-later provider from the Bag tab, as the app reaches it from its start: the
 * payment step hands over to its screen, whose payment view authorises only when the test
 * approves it.
 */
@RunWith(RobolectricTestRunner::class)
@Config(qualifiers = "w411dp-h914dp-xxhdpi")
class CartKlarnaTest {

    @get:Rule
    val compose = createEmptyComposeRule()

    @After
    fun stop() {
        KlarnaPaymentView.approvedAuthToken = null
        stopHost()
    }

    /**
     * Chooses the pay-later mode on the payment step and pays on its screen once its form has
     * loaded; the payment view and the stand-in authorise it if [approved].
     */
    private fun payWithKlarna(approved: Boolean) {
        if (approved) {
            KlarnaPaymentView.approvedAuthToken = "auth-token-1"
            StandIn.authorisePayments()
        }
        compose.checkoutToPayment()
        compose.choosePayment("Klarna")
        val pay = hasText("items)", substring = true, ignoreCase = true) and isEnabled()
        compose.await { compose.onAllNodes(pay).fetchSemanticsNodes().isNotEmpty() }
        compose.onNode(pay).performClick()
        // The pay-later screen's own pay button, enabled once its payment view has loaded.
        compose.await { !compose.shows("Payment methods") && compose.onAllNodes(pay).fetchSemanticsNodes().isNotEmpty() }
        compose.onNode(pay).performClick()
    }

    // Approved by the payment view, the order is placed with its token and paid, and the
    // order's confirmation shows. A second order in the same session: the Bag tab is then
    // empty, and a new bag checks out and is paid for on its own, and its own confirmation shows.
    @Test
    fun approvedPaymentPlacesThePaidOrder() {
        compose.openBag()
        payWithKlarna(approved = true)
        compose.await { compose.shows("Thank you for your order") }
        val order = StandIn.store.orders.single()
        assertEquals("auth-token-1" to "PAID", order.params["token"] to order.paymentStatus)

        compose.tap("Continue shopping")
        compose.await { !compose.shows("Thank you for your order") }
        compose.onNodeWithText("Bag").performClick()
        compose.await { compose.shows("Your bag is empty") }
        val koin = GlobalContext.get()
        runBlocking { koin.get<CartRepository>().addToCart(koin.get<ProductsRepository>().getProduct("P100"))!! }
        compose.onNodeWithText("Bag").performClick()
        compose.await { compose.shows("Checkout ") }
        payWithKlarna(approved = true)
        compose.await { StandIn.store.orders.size == 2 && compose.shows(StandIn.store.orders.last().code) }
        assertEquals(listOf("PAID", "PAID"), StandIn.store.orders.map { it.paymentStatus })
    }

    // Not authorised by the payment view: no order is placed and the shopper is back on the
    // payment step.
    @Test
    fun refusedPaymentPlacesNoOrder() {
        compose.openBag()
        payWithKlarna(approved = false)
        compose.await { compose.shows("Payment methods") }
        assertEquals(0, StandIn.store.orders.size)
    }

    // After a refusal: approved by the payment view but refused by the shop, the order's
    // error is dismissed; the pay-later form loads again and paying again places the paid order.
    @Test
    fun dismissedOrderErrorLetsThePaymentBeRetried() {
        compose.openBag()
        // The payment view approves; the stand-in refuses the order until payments are authorised.
        KlarnaPaymentView.approvedAuthToken = "auth-token-1"
        payWithKlarna(approved = false)
        compose.await { compose.onAllNodesWithText("OK").fetchSemanticsNodes().isNotEmpty() }
        compose.onNodeWithText("OK").performClick()
        val pay = hasText("items)", substring = true, ignoreCase = true) and isEnabled()
        compose.await { !compose.shows("Payment methods") && compose.onAllNodes(pay).fetchSemanticsNodes().isNotEmpty() }
        StandIn.authorisePayments()
        compose.onNode(pay).performClick()
        compose.await { compose.shows("Thank you for your order") }
        assertEquals("PAID", StandIn.store.orders.single().paymentStatus)
    }

    companion object {
        @BeforeClass
        @JvmStatic
        fun host() = startHost()

        @AfterClass
        @JvmStatic
        fun leave() {
            leaveHost()
            StandIn.reset()
        }
    }
}
