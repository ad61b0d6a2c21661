/*
 * Covers placing orders, payment status, order history, the swipe-to-buy controller, forms and
 * generic calls of the app's api manager under Robolectric. A shared helper signs in, fills the
 * current cart with a product and an e-gift card, sets delivery mode, address and payment mode,
 * and returns that cart. Order tests then place it by its code. Results are checked in three
 * places: response bodies, the requests in app.sent, and the state kept in StandIn.store, which
 * StandIn.reset resets before each test.
 */
package com.gartetra.asw.consumer2.network.network.controller

import androidx.test.core.app.ApplicationProvider
import com.gartetra.asw.consumer2.app.TestConsumerApp
import com.gartetra.asw.consumer2.network.model.cart.Cart
import com.gartetra.asw.consumer2.network.model.order.EGiftCard
import com.gartetra.asw.consumer2.network.model.order.Order
import com.gartetra.asw.consumer2.network.model.order.OrderEntry
import com.gartetra.asw.consumer2.network.model.order.OrderProceed
import com.gartetra.asw.consumer2.network.model.order.PaymentReturn
import com.gartetra.asw.consumer2.network.model.product.Product
import com.gartetra.asw.consumer2.network.network.ApiResponseWrapper
import kotlinx.coroutines.runBlocking
import org.junit.Assert.assertEquals
import org.junit.Assert.assertNotNull
import org.junit.Assert.assertNull
import org.junit.Assert.assertTrue
import org.junit.Before
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.annotation.Config
import testsupport.StandIn
import java.io.File

@RunWith(RobolectricTestRunner::class)
@Config(application = TestConsumerApp::class)
class OrderAndOtherControllersTest {

    private val app: TestConsumerApp = ApplicationProvider.getApplicationContext()
    private val api get() = app.apiManager

    @Before
    fun start() {
        app.awaitStarted()
        StandIn.reset()
    }

    /**
     * Fails with the response's error message, or "failed" when that is null, and returns the
     * wrapper for chaining.
     */
    private fun ApiResponseWrapper<*>.ok() = apply { assertTrue(errorMessage ?: "failed", isSuccessful) }

    /**
     * Every step must succeed. The cart is read last, so its code is set and its entries include
     * the EGIFT entry.
     */
    private fun signedInCartReadyToOrder(): Cart = runBlocking {
        assertTrue(app.oauthManager.getLoggedUserToken("jane@shop.test", "Secret123!").isSuccessful)
        val carts = api.cartController
        carts.addToCart(OrderEntry(product = Product(code = "P400"), quantity = 1)).ok()
        carts.addEGiftCard(mapOf("amount" to "25", "recipientEmail" to "friend@shop.test"), needCreation = true).ok()
        carts.setDeliveryModeDetailed("standard-gross").ok()
        carts.setDeliveryAddress("A1").ok()
        carts.setPaymentMode("WorldpayCard").ok()
        carts.getCurrentCart().body as Cart
    }

    // The order is placed, its payment result is reported, and the e-gift card details kept.
    @Test
    fun orderIsPlacedAndItsPaymentReported() = runBlocking {
        val cart = signedInCartReadyToOrder()
        val orders = api.orderController
        // The cart's code is the entity to place; ok() asserts success before the body is cast to
        // Order.
        val order = orders.placeOrder(entityId = cart.code!!, gdpr = OrderProceed.GDPRInfo()).ok().body as Order
        assertNotNull(order.code)

        // The posted map says authorised, yet the reply is DECLINED, because
        // StandIn.authorisePayments has not yet been called for this order.
        val declined = orders.requestPaymentStatus(order.code!!, "current", mapOf("order" to mapOf("status" to "authorised"))).body as PaymentReturn
        assertEquals(PaymentReturn.Status.DECLINED, declined.status)
        StandIn.authorisePayments(order.code)
        // After authorising, the status read for the same order is SUCCESS.
        assertEquals(PaymentReturn.Status.SUCCESS, (orders.getPaymentStatus(order.code!!, "current").body as PaymentReturn).status)

        // The e-gift entry number comes from the cart read before placing, and it names the same
        // entry in the order.
        val giftEntry = cart.entries!!.single { it.product?.code == "EGIFT" }.entryNumber!!
        orders.updateEGiftCard(entityId = order.code!!, entryNumber = giftEntry, eGiftCard = EGiftCard(recipientFullName = "Ann Lee")).ok()
        // Reads the stored order's cart JSON and takes the eGiftCard object of the entry with that
        // number; the name sent as recipientFullName is kept there as recipientName.
        val stored = StandIn.store.orders.single { it.code == order.code }.cart.getAsJsonArray("entries")
            .map { it.asJsonObject }.single { it.get("entryNumber").asInt == giftEntry }.getAsJsonObject("eGiftCard")
        assertEquals("Ann Lee", stored.get("recipientName").asString)
    }

    // Placed orders are listed and one is read in full.
    @Test
    fun orderHistoryAndDetailAreRead() = runBlocking {
        val cart = signedInCartReadyToOrder()
        val placed = api.orderController.placeOrder(entityId = cart.code!!, gdpr = OrderProceed.GDPRInfo()).ok().body as Order

        // Only the order just placed appears in the history after the reset.
        assertEquals(listOf(placed.code), api.orderController.getUserOrderHistory().body?.orders?.map { it.code })
        val detail = api.orderController.getUserOrderDetail(placed.code!!).body!!
        // The codes are compared as a set, so entry order does not matter.
        assertEquals(setOf("P400", "EGIFT"), detail.entries!!.map { it.product?.code }.toSet())
    }

    // A swipe-to-buy cart is made, filled, prepared for checkout and thrown away.
    @Test
    fun swipeToBuyCartIsPreparedAndDeleted() = runBlocking {
        assertTrue(app.oauthManager.getLoggedUserToken("jane@shop.test", "Secret123!").isSuccessful)
        val swipe = api.swipeToBuyController
        // Creates a separate cart for "current" and keeps its code; each later call names both the
        // user and that cart.
        val code = (swipe.createCart("current").ok().body as Cart).code!!
        swipe.addToCart("current", code, OrderEntry(product = Product(code = "P500"), quantity = 1)).ok()
        swipe.setDeliveryAddress("current", code, "A1").ok()
        swipe.setDeliveryMode("current", code, "standard-gross").ok()
        swipe.setPaymentMode("current", code, "WorldpayCard").ok()
        val ready = swipe.getCart("current", code).body as Cart
        assertEquals(listOf("P500"), ready.entries?.map { it.product?.code })
        assertEquals("standard-gross" to "A1", ready.deliveryMode?.code to ready.deliveryAddress?.id)

        swipe.deleteCart(cartId = code, userId = "current").ok()
        // Deleting removes the cart from StandIn.store, matched by code.
        assertTrue(StandIn.store.carts.none { it.code == code })
    }

    // A downloaded form is kept on the device for the current locale and read back.
    @Test
    fun downloadedFormIsKeptAndReadBack() = runBlocking {
        // No form is stored before the download, so the read returns null.
        assertNull(app.formManager.getForm("registration"))
        api.formController.getFormById("registration").ok()

        assertEquals("users", app.formManager.getForm("registration")?.submit)
        // The file sits in the app's files directory under forms, then the locale, then the form
        // id.
        assertTrue(File(app.filesDir, "forms/en_GB/registration").isFile)
    }

    // A form step is posted to its own address.
    @Test
    fun formStepIsPostedToItsUrl() = runBlocking {
        // Posts the fields to the relative step address "users/"; the uid already exists, so the
        // call returns 400.
        val taken = api.formController.validateStep(
            mapOf("uid" to "jane@shop.test", "password" to "Another123", "firstName" to "J", "lastName" to "D"), "users/"
        )
        assertEquals(400, taken.response?.code())
        assertEquals("User already exists", taken.errorMessage)
        // The relative step path resolves against the API base and ends at /occ/v2/shop/users.
        assertTrue(app.sent.last().url.encodedPath.endsWith("/occ/v2/shop/users"))
    }

    // Any address is fetched or posted to without the API token.
    @Test
    fun genericCallsGoWithoutTheApiToken() = runBlocking {
        // Takes a full URL, query parameters and headers; the false value is sent as the text
        // "false".
        val page = api.genericController.genericGet("http://cms.shop.test/cms/pages/home", mapOf("preview" to false), mapOf("X-Client" to "app"))
        assertTrue(page.body!!.string().contains("contentSlots"))
        val sent = app.sent.last()
        assertEquals("false" to "app", sent.url.queryParameter("preview") to sent.header("X-Client"))
        // Generic calls send no Authorization header.
        assertNull(sent.header("Authorization"))

        // Posting a userId to the forgotten password tokens address records that user in
        // StandIn.store.passwordResets.
        api.genericController.genericPost("http://api.shop.test/occ/v2/shop/forgottenpasswordtokens", mapOf("userId" to "tom@shop.test")).ok()
        assertTrue("tom@shop.test" in StandIn.store.passwordResets)
    }
}
