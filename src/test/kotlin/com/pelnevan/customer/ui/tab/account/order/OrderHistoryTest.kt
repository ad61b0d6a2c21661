package com.pelnevan.customer.ui.tab.account.order

import com.gartetra.asw.consumer2.network.model.order.Order
import com.gartetra.asw.consumer2.network.model.order.OrderEntry
import com.gartetra.asw.consumer2.network.model.order.OrderProceed
import com.gartetra.asw.consumer2.network.model.product.Product
import com.gartetra.asw.consumer2.network.network.controller.CartController
import androidx.compose.ui.test.performClick
import com.pelnevan.customer.common.data.purchase.cart.CartRepository
import testsupport.idleUntil
import com.pelnevan.customer.common.ui.navigation.routeDefinition
import com.pelnevan.customer.ui.navigation.AccountDestinations.OrderDetails
import com.pelnevan.customer.ui.navigation.OrderHistoryDestination
import com.pelnevan.customer.ui.tab.account.AccountScreenTest
import com.pelnevan.customer.ui.tab.account.order.history.ui.orderHistoryScreen
import com.pelnevan.customer.ui.tab.account.orderdetails.data.OrderDetailAction
import com.pelnevan.customer.ui.tab.account.orderdetails.data.OrderDetailViewModel
import com.pelnevan.customer.ui.tab.account.orderdetails.ui.orderDetailsScreen
import kotlinx.coroutines.runBlocking
import org.junit.Assert.assertTrue
import org.junit.Test
import org.koin.core.context.GlobalContext
import org.koin.core.parameter.parametersOf
import testsupport.StandIn

class OrderHistoryTest : AccountScreenTest() {

    /** An order of the moisturiser (and what [more] puts in the cart), placed on the stand-in with the signed-in user's cart. */
    private fun placeOrder(more: suspend CartController.() -> Unit = {}): String {
        // The cart the CartRepository loads at sign-in comes first.
        idleUntil { GlobalContext.get().get<CartRepository>().cartState.value.valueOrNull() != null }
        return runBlocking { order(more) }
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

    // J42 and J43: the user's order is listed in the history, and opening it shows its details
    // with the ordered product.
    @Test
    fun anOrderOpensFromTheHistory() {
        val code = placeOrder()
        screens(OrderHistoryDestination.routeDefinition()) {
            orderHistoryScreen({}, { id -> with(OrderDetails) { navController.navigateToOrderDetails(id) } }, { _, _, _ -> }, {})
            orderDetailsScreen(backNavigation = { navController.popBackStack() })
        }
        await("Order $code").performClick()
        await("Dunmore Daily Moisturiser", substring = true)
    }

    // J43: an order's e-gift card is edited under the entry's own number, which here is not its
    // place in the order (the cart's entry 0 was removed before ordering).
    @Test
    fun anOrdersEGiftCardIsEditedUnderItsEntryNumber() {
        val code = placeOrder {
            assertTrue(addEGiftCard(mapOf("amount" to "20", "recipientName" to "Tom", "recipientEmail" to "tom@shop.test", "message" to "Hi"), false).isSuccessful)
            assertTrue(deleteEntry(OrderEntry(entryNumber = 0)).isSuccessful)
        }
        val model = GlobalContext.get().get<OrderDetailViewModel> { parametersOf(code) }
        idleUntil { model.uiState.value.data.dataValue() != null }
        model.dispatch(OrderDetailAction.EditEGiftCard("EGIFT", mapOf("message" to "Happy birthday", "recipientEmail" to "tom@shop.test", "recipientName" to "Tom")))
        val entry = StandIn.store.orders.single { it.code == code }.cart.getAsJsonArray("entries").single().asJsonObject
        idleUntil { entry.getAsJsonObject("eGiftCard")["giftCardMessage"]?.asString == "Happy birthday" }
    }
}
