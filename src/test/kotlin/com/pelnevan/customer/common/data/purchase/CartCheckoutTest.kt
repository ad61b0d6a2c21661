package com.pelnevan.customer.common.data.purchase

import com.pelnevan.customer.ui.tab.cart.providerReturn
import android.webkit.WebView
import androidx.test.core.app.ApplicationProvider
import com.gartetra.asw.consumer2.network.model.cart.Cart
import com.pelnevan.customer.common.TestTPSApp
import com.pelnevan.customer.common.data.CollectionPointRepository
import com.pelnevan.customer.common.data.ConfigRepository
import com.pelnevan.customer.common.data.TokenRepository
import com.pelnevan.customer.common.data.ViewState
import com.pelnevan.customer.common.data.address.AddressBookRepository
import com.pelnevan.customer.common.data.egiftcard.EGiftCardRepository
import com.pelnevan.customer.common.data.order.OrderHistoryRepository
import com.pelnevan.customer.common.data.order.OrderRepository
import com.pelnevan.customer.common.data.product.ProductsRepository
import com.pelnevan.customer.common.data.purchase.card.CreditCardRepository
import com.pelnevan.customer.common.data.purchase.cart.CartRepository
import com.pelnevan.customer.common.data.purchase.delivery.DeliveryRepository
import com.pelnevan.customer.common.data.purchase.payment.PaymentModeRepository
import com.pelnevan.customer.common.data.purchase.payment.datasource.WorldpayPaymentDataSource
import com.pelnevan.customer.common.data.purchase.wrap.GiftWrapRepository
import com.pelnevan.customer.common.data.taggstar.TaggstarRepository
import com.pelnevan.customer.common.data.user.UserRepository
import com.pelnevan.customer.common.entities.purchase.order.OrderOutcome
import com.pelnevan.customer.common.entities.purchase.payment.PaymentMethod
import com.pelnevan.customer.common.entities.sorce.DataSource
import testsupport.idleUntil
import kotlinx.coroutines.flow.first
import kotlinx.coroutines.runBlocking
import org.junit.Assert.assertEquals
import org.junit.Assert.assertNull
import org.junit.Assert.assertTrue
import org.junit.Before
import org.junit.Test
import org.junit.runner.RunWith
import org.koin.core.context.GlobalContext
import org.robolectric.RobolectricTestRunner
import org.robolectric.annotation.Config
import testsupport.StandIn

@RunWith(RobolectricTestRunner::class)
@Config(application = TestTPSApp::class)
class CartCheckoutTest {

    private val app: TestTPSApp = ApplicationProvider.getApplicationContext()
    private inline fun <reified T : Any> get(): T = GlobalContext.get().get()
    private val cart get() = get<CartRepository>()

    @Before
    fun start() {
        StandIn.reset()
        app.awaitStarted()
        runBlocking { get<TokenRepository>().login("jane@shop.test", "Secret123!") }
        idleUntil { runBlocking { get<UserRepository>().sharedAuthFlow.first() } }
        // The cart repository loads (and makes) the signed-in cart as it starts; a cart the test
        // made meanwhile would be a second one.
        idleUntil { cart.cartState.value.valueOrNull() != null }
    }

    // Adds a product, delivers it to the member's address A1 and places the order for a card,
    // which then waits for the hosted payment page.
    private suspend fun placeCardOrder(): OrderRepository {
        addProduct()
        cart.setDeliveryAddress("A1")
        cart.setDeliveryMode("standard-gross")
        cart.setPaymentMode("tpsgbWorldpayCard")
        val orders = get<OrderRepository>()
        orders.placeOrderWithToken(cart.fetchCart(DataSource.Failure)!!, PaymentMethod.WorldPay, "PD1", false)
        return orders
    }

    private fun addProduct(code: String = "P200"): Cart = runBlocking {
        cart.addToCart(get<ProductsRepository>().getProduct(code))!!
    }

    // Adds, quantity changes, vouchers and removals reach the cart and its state.
    @Test
    fun cartEdits() = runBlocking {
        val added = addProduct()
        assertEquals(listOf("P200-50" to 1), added.entries!!.map { it.product?.code to it.quantity })
        assertEquals(added.code, cart.cartState.value.valueOrNull()?.code)

        val entry = added.entries!!.single()
        assertEquals(3, cart.updateEntry(entry, 3)!!.entries!!.single().quantity)
        val voucher = StandIn.store.seed.getAsJsonArray("vouchers")[0].asJsonObject.get("code").asString
        cart.addVoucher(voucher)
        assertEquals(listOf(voucher), cart.cartState.value.valueOrNull()!!.appliedVouchers!!.map { it.code ?: it.voucherCode })
        cart.removeVoucher(voucher)
        cart.removeFromCart(entry.product!!, 3, null)
        assertTrue(cart.fetchCart(DataSource.Failure)!!.entries.orEmpty().isEmpty())
    }

    // A gift wrap is attached to an entry through its gift options step and removed again.
    @Test
    fun giftWrap() = runBlocking {
        addProduct("P100")
        val wrap = get<GiftWrapRepository>()
        wrap.addGiftWrap(cartEntryId = 0, stepId = "step_giftOptions", basketId = null, giftOptionId = "GW-BOX")
        assertTrue(cart.cartState.value.valueOrNull()!!.entries!!.single().configurationInfos!!.isNotEmpty())
        wrap.removeGiftWrap(0)
        assertNull(cart.fetchCart(DataSource.Failure)!!.entries!!.single().configurationInfos)
    }

    // Gift cards are listed and applied, delivery modes come from the cart's
    // delivery modes split by kind, payment modes are kept to the configured ones, saved cards are
    // read.
    @Test
    fun giftCardsDeliveryAndPaymentModes() = runBlocking {
        addProduct()
        val giftCards = get<EGiftCardRepository>()
        assertEquals(listOf("6000000000000001", "6000000000000003"), giftCards.getEGiftCards().map { it.cardNumber })
        giftCards.addGiftCard("6000000000000002")
        assertEquals(listOf("6000000000000002"), cart.fetchCart(DataSource.Failure)!!.giftCardTransactions!!.map { it.giftCard?.cardNumber })
        giftCards.removeGiftCard("6000000000000002")

        val delivery = get<DeliveryRepository>().fetch()
        assertTrue(StandIn.requests.any { it.endsWith("/deliverymodes") })
        assertEquals(listOf("standard-gross", "next-day", "named-day"), delivery.homeDeliveryModes.map { it.code })
        assertEquals(listOf("click-collect"), delivery.collectionDeliveries.map { it.code })

        val payments = get<PaymentModeRepository>()
        val modes = payments.fetch()
        assertEquals(listOf("tpsgbWorldpayCard", "tpsgbPaypal", "tpsgb-klarna"), modes.map { it.code })
        assertEquals(PaymentMethod.Klarna, payments.toPaymentMethod(modes[2]))
        assertEquals(listOf("PD1"), get<CreditCardRepository>().fetchCards().map { it.id })
    }

    // Collection points near a place are found for the cart.
    @Test
    fun collectionPoints() {
        addProduct()
        val points = get<CollectionPointRepository>()
        points.fetchNearbyStores(51.5072, -0.1276)
        idleUntil { points.state.value is ViewState.SuccessState || points.state.value is ViewState.ErrorState }
        assertTrue(points.state.value is ViewState.SuccessState)
        assertTrue(StandIn.requests.any { it.contains("/pickup/locations") })
    }

    // A payment status request the server answers with an error leaves the order failed,
    // not loading.
    @Test
    fun failedPaymentStatusIsAFailure() = runBlocking {
        val orders = placeCardOrder()
        assertTrue(orders.state.value.valueOrNull() is OrderOutcome.ExternalPayment)
        synchronized(StandIn.store) { StandIn.store.orders.clear() }
        runCatching { orders.refreshPaymentStatus(false) }
        assertTrue(orders.state.value.isFailure)
    }

    // With an address from the address book, an order placed for a card
    // waits for the hosted payment page; its success callback confirms the payment, and the order
    // is then in the history.
    @Test
    fun orderPaidThroughThePaymentPage() = runBlocking {
        // The main activity's session start fetches Remote Config, on which Taggstar is configured.
        get<ConfigRepository>().fetchFirebaseRemoteConfigurations()
        idleUntil { runBlocking { get<TaggstarRepository>().isTaggstarEnabled() } }
        val addressBook = get<AddressBookRepository>().resolveAddress(DataSource.Success)!!
        assertEquals(listOf("A1", "A2"), addressBook.shippingAddresses.map { it.id })
        val added = get<AddressBookRepository>().createAddress(mapOf("firstName" to "Jane", "lastName" to "Doe", "line1" to "3 Bank Road",
            "town" to "Leeds", "postalCode" to "LS1 4AP", "country" to mapOf("isocode" to "GB"), "shippingAddress" to true))!!
        assertEquals("3 Bank Road", added.line1)

        val orders = placeCardOrder()
        val placed = orders.state.value.valueOrNull() as OrderOutcome.ExternalPayment
        assertEquals(PaymentMethod.WorldPay, placed.provider)

        val payment = get<WorldpayPaymentDataSource>()
        val page = payment.prepareUrl(placed.order.paymentUrl!!, false)
        assertTrue(page.contains("successURL=http"))
        StandIn.authorisePayments(placed.order.code)
        assertTrue(payment.createWebViewClient().shouldOverrideUrlLoading(WebView(app), providerReturn(placed.order.code!!)))
        idleUntil { orders.state.value.valueOrNull() is OrderOutcome.Paid }
        // The paid order goes to the social-proof service as a conversion.
        idleUntil { StandIn.requests.any { it.startsWith("POST ") && it.endsWith("/conversion/order") } }

        val history = get<OrderHistoryRepository>().getOrderHistory().body!!.orders!!
        assertEquals(listOf(placed.order.code), history.map { it.code })
        assertEquals(placed.order.code, get<OrderHistoryRepository>().getOrderDetail(placed.order.code!!)?.code)
    }
}
