package com.pelnevan.customer.ui.tab.cart

import androidx.compose.ui.test.hasText
import androidx.compose.ui.test.isEnabled
import androidx.compose.ui.test.junit4.createComposeRule
import androidx.compose.ui.test.performClick
import androidx.lifecycle.ViewModel
import androidx.lifecycle.viewModelScope
import androidx.navigation.compose.NavHost
import androidx.navigation.compose.rememberNavController
import com.pelnevan.customer.common.data.order.OrderRepository
import com.pelnevan.customer.common.data.product.ProductsRepository
import com.pelnevan.customer.common.data.purchase.cart.CartRepository
import com.pelnevan.customer.common.entities.purchase.order.OrderOutcome
import testsupport.idleUntil
import com.pelnevan.customer.startHost
import com.pelnevan.customer.stopHost
import com.pelnevan.customer.ui.navigation.PaymentKlarnaDestination
import com.pelnevan.customer.ui.tab.cart.delivery.CartDeliveryViewModel
import com.pelnevan.customer.ui.tab.cart.payment.klarna.ui.cartPaymentKlarnaScreen
import com.pelnevan.customer.ui.tab.cart.payment.selection.data.BrandUIState
import com.pelnevan.customer.ui.tab.cart.payment.selection.data.CartPaymentEvent
import com.pelnevan.customer.ui.tab.cart.payment.selection.data.CartPaymentViewModel
import com.selviren.mobile.sdk.api.payments.KlarnaPaymentView
import kotlinx.coroutines.MainScope
import kotlinx.coroutines.cancel
import kotlinx.coroutines.launch
import kotlinx.coroutines.runBlocking
import org.junit.After
import org.junit.Assert.assertEquals
import org.junit.Before
import org.junit.BeforeClass
import org.junit.Rule
import org.junit.Test
import org.junit.runner.RunWith
import org.koin.core.context.GlobalContext
import org.robolectric.RobolectricTestRunner
import testsupport.StandIn
import com.pelnevan.customer.signInMember

/**
 * Paying with the pay-later provider: the payment step hands over to its screen, whose payment
 * view authorises only when the test approves it.
 */
@RunWith(RobolectricTestRunner::class)
class CartKlarnaTest {

    @get:Rule
    val compose = createComposeRule()

    private val koin get() = GlobalContext.get()
    private val scope = MainScope()
    private val viewModels = mutableListOf<ViewModel>()

    @Before
    fun signIn() {
        signInMember()
    }

    @After
    fun stop() {
        KlarnaPaymentView.approvedAuthToken = null
        scope.cancel()
        viewModels.forEach { it.viewModelScope.cancel() }
        stopHost()
    }

    /** The cart at the payment step with the pay-later mode chosen and paid: the step waits for its screen. */
    private fun klarnaChosen() {
        runBlocking { koin.get<CartRepository>().addToCart(koin.get<ProductsRepository>().getProduct("P200"))!! }
        val delivery = koin.get<CartDeliveryViewModel>().also { viewModels += it }
        idleUntil { delivery.state.value.canContinueCheckout }
        val payment = koin.get<CartPaymentViewModel>().also { viewModels += it }
        val events = mutableListOf<BrandUIState>()
        scope.launch { payment.eventFlow.collect { e -> e.event?.let { events += it } } }
        fun data() = payment.uiState.value.data.dataValue()
        idleUntil { data()?.cart?.paymentMode != null }
        payment.dispatch(CartPaymentEvent.SelectPaymentMode(data()!!.paymentModes.first { it.code == "tpsgb-klarna" }))
        idleUntil { data()?.cart?.paymentMode?.code == "tpsgb-klarna" }
        payment.dispatch(CartPaymentEvent.SetBillingAddressSameAsDeliveryAddress(true))
        idleUntil { data()?.canPay == true }
        payment.dispatch(CartPaymentEvent.Submit)
        idleUntil { events.isNotEmpty() }
        assertEquals(BrandUIState.PaymentPending, events.single())
        viewModels.forEach { it.viewModelScope.cancel() }
    }

    private fun payOnTheScreen(): () -> Boolean {
        var back = false
        compose.setContent {
            NavHost(rememberNavController(), startDestination = PaymentKlarnaDestination.route) {
                cartPaymentKlarnaScreen { back = true }
            }
        }
        // The pay button, enabled once the payment view has loaded its form.
        val pay = hasText("items)", substring = true, ignoreCase = true) and isEnabled()
        idleUntil { compose.waitForIdle(); compose.onAllNodes(pay).fetchSemanticsNodes().isNotEmpty() }
        compose.onNode(pay).performClick()
        compose.waitForIdle()
        return { back }
    }

    // Job 23: approved by the payment view, the order is placed with its token and paid, and the
    // screen leaves.
    @Test
    fun approvedPaymentPlacesThePaidOrder() {
        klarnaChosen()
        KlarnaPaymentView.approvedAuthToken = "auth-token-1"
        StandIn.authorisePayments()
        val left = payOnTheScreen()
        idleUntil { compose.waitForIdle(); left() }
        val order = StandIn.store.orders.last()
        assertEquals("auth-token-1" to "PAID", order.params["token"] to order.paymentStatus)
        assertEquals(true, koin.get<OrderRepository>().state.value.valueOrNull() is OrderOutcome.Paid)
    }

    // Not authorised by the payment view: no order is placed and the screen goes back.
    @Test
    fun refusedPaymentPlacesNoOrder() {
        klarnaChosen()
        val orders = StandIn.store.orders.size
        val left = payOnTheScreen()
        idleUntil { compose.waitForIdle(); left() }
        assertEquals(orders, StandIn.store.orders.size)
    }

    companion object {
        @BeforeClass
        @JvmStatic
        fun host() = startHost()
    }
}
