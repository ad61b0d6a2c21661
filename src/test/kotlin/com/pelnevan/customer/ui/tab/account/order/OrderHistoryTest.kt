package com.pelnevan.customer.ui.tab.account.order

import androidx.compose.ui.test.hasSetTextAction
import androidx.compose.ui.test.hasText
import androidx.compose.ui.test.performClick
import androidx.compose.ui.test.performTextInput
import androidx.compose.ui.test.performTextReplacement
import com.gartetra.asw.consumer2.network.model.order.Order
import com.gartetra.asw.consumer2.network.model.order.OrderEntry
import com.gartetra.asw.consumer2.network.model.order.OrderProceed
import com.gartetra.asw.consumer2.network.model.product.Product
import com.gartetra.asw.consumer2.network.network.controller.CartController
import com.pelnevan.customer.R
import com.pelnevan.customer.common.data.purchase.cart.CartRepository
import testsupport.idleUntil
import com.pelnevan.customer.ui.tab.account.AccountAppTest
import com.pelnevan.customer.ui.tab.products.awaitText
import com.pelnevan.customer.ui.tab.products.search
import kotlinx.coroutines.runBlocking
import org.junit.Assert.assertEquals
import org.junit.Assert.assertTrue
import org.junit.Test
import org.koin.core.context.GlobalContext
import org.robolectric.Shadows.shadowOf
import standin.int
import standin.objs
import standin.paid
import standin.str
import java.text.SimpleDateFormat
import java.util.Date
import java.util.Locale
import testsupport.StandIn

class OrderHistoryTest : AccountAppTest() {

    /** An order of the moisturiser (and what [more] puts in the cart), placed on the stand-in with the signed-in user's cart. */
    private fun placeOrder(more: suspend CartController.() -> Unit = {}): standin.Order {
        // The cart the CartRepository loads at sign-in comes first.
        idleUntil { GlobalContext.get().get<CartRepository>().cartState.value.valueOrNull() != null }
        val code = runBlocking { order(more) }
        return StandIn.store.orders.single { it.code == code }
    }

    private suspend fun order(more: suspend CartController.() -> Unit): String {
        val carts = app.apiManager.cartController
        assertTrue(carts.addToCart(OrderEntry(product = Product(code = "P400"), quantity = 1)).isSuccessful)
        carts.more()
        assertTrue(carts.setDeliveryModeDetailed("standard-gross").isSuccessful)
        assertTrue(carts.setDeliveryAddress("A1").isSuccessful)
        assertTrue(carts.setPaymentMode("WorldpayCard").isSuccessful)
        val cart = carts.getCurrentCart().body as com.gartetra.asw.consumer2.network.model.cart.Cart
        return (app.apiManager.orderController.placeOrder(entityId = cart.code!!, gdpr = OrderProceed.GDPRInfo()).body as Order).code!!
    }

    // A paid order shows its status in the history and in its details, its goods in
    // their shipped consignment, whose tracking link opens in a browser tab.
    @Test
    fun anOrderShowsItsStatusAndIsTracked() {
        signIn()
        val order = placeOrder()
        StandIn.store.paid(order) // the test's own payment
        open(app.getString(R.string.accountOrderHistoryItem))
        await("Payment authorised")
        await("Order ${order.code}").performClick()
        await("Shipped")
        await("Dunmore Daily Moisturiser", substring = true)
        await("Payment authorised")
        tap(app.getString(R.string.order_detail_track_order))
        val tab = shadowOf(activity.get())
        idleUntil { tab.peekNextStartedActivity() != null }
        assertEquals("https://track.shop.test/${order.code}-1", tab.nextStartedActivity.dataString)
    }

    // An e-gift card filled on its page (sent today, at the time its form fills in) and
    // ordered shows its delivery date in the order's details.
    @Test
    fun anOrdersEGiftCardShowsItsDeliveryDate() {
        signIn()
        tap(app.getString(R.string.productsLabel))
        compose.search("e-gift")
        compose.awaitText("E-gift card").performClick()
        compose.awaitText("Amount").performTextInput("20")
        compose.awaitText("To").performTextInput("Tom")
        compose.awaitText("Recipient e-mail").performTextInput("tom@shop.test")
        compose.awaitText("From").performTextInput("Jane")
        tap("Add to basket")
        idleUntil { StandIn.store.carts.any { cart -> cart.entries.any { it.eGiftCard != null } } }
        val order = placeOrder()
        open(app.getString(R.string.accountOrderHistoryItem))
        await("Order ${order.code}").performClick()
        await("Delivery date: ${SimpleDateFormat("dd/MM/yyyy", Locale.UK).format(Date())}", substring = true)
    }

    // An order's e-gift card, not sent yet, is edited from the order's details under the
    // entry's own number, which here is not its place in the order (the cart's entry 0 was
    // removed before ordering).
    @Test
    fun anOrdersEGiftCardIsEdited() {
        signIn()
        val order = placeOrder {
            assertTrue(addEGiftCard(mapOf("amount" to "20", "recipientName" to "Tom", "recipientEmail" to "tom@shop.test", "message" to "Hi"), false).isSuccessful)
            assertTrue(deleteEntry(OrderEntry(entryNumber = 0)).isSuccessful)
        }
        editVoucherMessage(order.code, "Hi")
        val infos = order.cart.getAsJsonArray("entries").single().asJsonObject.getAsJsonArray("configurationInfos")
        idleUntil { infos.any { it.asJsonObject.str("configurationLabel") == "message" && it.asJsonObject.str("configurationValue") == "Happy birthday" } }
    }

    // Of an order's two e-gift cards of the same product, the one edited (the last, Ann's)
    // is the one updated; the other keeps its message.
    @Test
    fun theEditedOfTwoEGiftCardsIsUpdated() {
        signIn()
        val order = placeOrder {
            assertTrue(addEGiftCard(mapOf("amount" to "20", "recipientName" to "Tom", "recipientEmail" to "tom@shop.test", "message" to "Hi"), false).isSuccessful)
            assertTrue(addEGiftCard(mapOf("amount" to "30", "recipientName" to "Ann", "recipientEmail" to "ann@shop.test", "message" to "Hey"), false).isSuccessful)
            assertTrue(deleteEntry(OrderEntry(entryNumber = 0)).isSuccessful)
        }
        editVoucherMessage(order.code, "Hey")
        fun messageOf(entryNumber: Int) = order.cart.objs("entries").single { it.int("entryNumber") == entryNumber }
            .objs("configurationInfos").single { it.str("configurationLabel") == "message" }.str("configurationValue")
        idleUntil { messageOf(2) == "Happy birthday" }
        assertEquals("Hi", messageOf(1))
    }

    // Opens the order from the order history and replaces the message of the (last) e-gift card
    // with "Happy birthday".
    private fun editVoucherMessage(code: String, old: String) {
        open(app.getString(R.string.accountOrderHistoryItem))
        await("Order $code").performClick()
        tap("Send Voucher")
        val message = hasSetTextAction() and hasText(old)
        idleUntil { compose.waitForIdle(); compose.onAllNodes(message).fetchSemanticsNodes().isNotEmpty() }
        compose.onNode(message).performTextReplacement("Happy birthday")
        tap(app.getString(R.string.egift_card_update_title))
    }
}
