package com.pelnevan.customer.ui.tab.account.order

import com.gartetra.asw.consumer2.network.model.order.Order
import com.gartetra.asw.consumer2.network.model.order.OrderEntry
import com.gartetra.asw.consumer2.network.model.order.OrderProceed
import com.gartetra.asw.consumer2.network.model.product.Product
import androidx.compose.ui.test.performClick
import com.pelnevan.customer.common.data.purchase.cart.CartRepository
import com.pelnevan.customer.common.idleUntil
import com.pelnevan.customer.common.ui.navigation.routeDefinition
import com.pelnevan.customer.ui.navigation.AccountDestinations.OrderDetails
import com.pelnevan.customer.ui.navigation.OrderHistoryDestination
import com.pelnevan.customer.ui.tab.account.AccountScreenTest
import com.pelnevan.customer.ui.tab.account.order.history.ui.orderHistoryScreen
import com.pelnevan.customer.ui.tab.account.orderdetails.ui.orderDetailsScreen
import kotlinx.coroutines.runBlocking
import org.junit.Assert.assertTrue
import org.junit.Test
import org.koin.core.context.GlobalContext

class OrderHistoryTest : AccountScreenTest() {

    /** An order of the moisturiser, placed on the stand-in with the signed-in user's cart. */
    private fun placeOrder(): String {
        // The cart the CartRepository loads at sign-in comes first.
        idleUntil { GlobalContext.get().get<CartRepository>().cartState.value.valueOrNull() != null }
        return runBlocking { order() }
    }

    private suspend fun order(): String {
        val carts = app.apiManager.cartController
        assertTrue(carts.addToCart(OrderEntry(product = Product(code = "P400"), quantity = 1)).isSuccessful)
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
}
