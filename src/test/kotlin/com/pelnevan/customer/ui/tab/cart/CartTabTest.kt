package com.pelnevan.customer.ui.tab.cart

import com.pelnevan.customer.common.data.ConfigRepository
import com.pelnevan.customer.common.data.taggstar.TaggstarRepository
import androidx.lifecycle.ViewModel
import androidx.lifecycle.viewModelScope
import com.gartetra.asw.consumer2.network.model.order.OrderEntry
import com.pelnevan.customer.common.data.product.ProductsRepository
import com.pelnevan.customer.common.data.purchase.cart.CartRepository
import com.pelnevan.customer.common.data.purchase.delivery.DeliveryRepository
import com.pelnevan.customer.common.domain.datatypes.UiState
import com.pelnevan.customer.common.entities.sorce.DataSource2
import testsupport.idleUntil
import com.pelnevan.customer.startHost
import com.pelnevan.customer.stopHost
import com.pelnevan.customer.ui.tab.cart.cart.data.CartAction
import com.pelnevan.customer.ui.tab.cart.cart.data.CartEvent
import com.pelnevan.customer.ui.tab.cart.cart.data.CartViewModel
import com.pelnevan.customer.ui.tab.cart.delivery.CartDeliveryViewModel
import com.pelnevan.customer.ui.tab.cart.delivery.DeliveryState
import com.pelnevan.customer.common.entities.address.AddressType
import com.pelnevan.customer.ui.tab.cart.delivery.address.data.AddressSelectionAction
import com.pelnevan.customer.ui.tab.cart.delivery.address.data.AddressSelectionViewModel
import com.pelnevan.customer.ui.tab.cart.form.CheckoutFormUseCase
import com.pelnevan.customer.ui.tab.cart.form.CheckoutFormViewModel
import com.pelnevan.customer.common.ui.forms.action.FormAction
import com.pelnevan.customer.ui.tab.cart.delivery.day.data.CalendarAction
import com.pelnevan.customer.ui.tab.cart.payment.selection.data.BrandUIState
import com.pelnevan.customer.ui.tab.cart.payment.selection.data.CartPaymentEvent
import com.pelnevan.customer.ui.tab.cart.payment.selection.data.CartPaymentViewModel
import com.pelnevan.customer.common.entities.purchase.payment.PaymentMethod
import com.pelnevan.customer.ui.tab.cart.delivery.day.data.CalendarState
import com.pelnevan.customer.ui.tab.cart.delivery.day.data.NamedDayDeliveryViewModel
import com.pelnevan.customer.ui.tab.cart.delivery.day.data.SheetEvent
import kotlinx.coroutines.MainScope
import kotlinx.coroutines.cancel
import kotlinx.coroutines.launch
import kotlinx.coroutines.runBlocking
import org.junit.After
import org.junit.Assert.assertEquals
import org.junit.Before
import org.junit.BeforeClass
import org.junit.Test
import org.junit.runner.RunWith
import org.koin.core.context.GlobalContext
import org.koin.core.parameter.parametersOf
import org.robolectric.RobolectricTestRunner
import testsupport.StandIn
import com.pelnevan.customer.signInMember

/**
 * The cart tab's ViewModels as the app's Koin definitions build them on the running App, against
 * the server stand-in, for a signed-in member.
 */
@RunWith(RobolectricTestRunner::class)
class CartTabTest {

    private val koin get() = GlobalContext.get()
    private val scope = MainScope()
    private val viewModels = mutableListOf<ViewModel>()

    /** A ViewModel from the app's Koin definitions, let go after the test as its screen would. */
    private inline fun <reified T : ViewModel> viewModel(vararg parameters: Any): T =
        koin.get<T> { parametersOf(*parameters) }.also { viewModels += it }

    @Before
    fun signIn() {
        signInMember()
    }

    @After
    fun stop() {
        scope.cancel()
        viewModels.forEach { it.viewModelScope.cancel() }
        stopHost()
    }

    private fun CartViewModel.entries() = state.value.data.dataValue()?.cartEntries.orEmpty()

    /**
     * Waits for the cart's one entry to match and returns it as read then: while a fetch is under
     * way the cart shows as loading (no entries) for a moment.
     */
    private fun CartViewModel.awaitEntry(matches: (OrderEntry) -> Boolean): OrderEntry {
        var entry: OrderEntry? = null
        idleUntil { entry = entries().singleOrNull()?.orderEntry?.takeIf(matches); entry != null }
        return entry!!
    }

    private fun addToCart(code: String = "P200") = runBlocking {
        koin.get<CartRepository>().addToCart(koin.get<ProductsRepository>().getProduct(code))!!
    }

    // Jobs 1, 2 and 4: a product added from the cart shows as an entry; its quantity changes, a
    // promo code applies, and quantity 0 removes it, each through the cart's actions.
    @Test
    fun cartShowsAndEditsEntries() {
        // The main activity's session start fetches Remote Config, on which Taggstar is configured.
        koin.get<ConfigRepository>().fetchFirebaseRemoteConfigurations()
        idleUntil { runBlocking { koin.get<TaggstarRepository>().isTaggstarEnabled() } }
        val cart = viewModel<CartViewModel>()
        // The cart screen shows the cart first; an add made while it still loads would be shown
        // and then replaced by that first answer.
        idleUntil { cart.state.value.data.dataValue() != null }
        val product = runBlocking { koin.get<ProductsRepository>().getProduct("P200") }
        cart.dispatch(CartAction.AddToCart(product, 4))
        val added = cart.awaitEntry { it.product?.code == "P200-50" && it.quantity == 1 }
        // SDK job 4: the loaded cart goes to the social-proof service as a basket visit.
        idleUntil { StandIn.requests.any { it.startsWith("POST ") && it.endsWith("/basket/visit") } }

        cart.dispatch(CartAction.MoveEntry(added, 3))
        val moved = cart.awaitEntry { it.quantity == 3 }

        assertEquals(null, cart.state.value.asyncAction.errorOrNull())
        cart.dispatch(CartAction.ApplyVoucher("SAVE10"))
        idleUntil { cart.state.value.data.dataValue()?.vouchers?.singleOrNull()?.let { it.code ?: it.voucherCode } == "SAVE10" }

        cart.dispatch(CartAction.EngraveEntry(moved))
        idleUntil { cart.state.value.data.dataValue()?.cartEntries?.isEmpty() == true }
    }

    // Job 9: checkout from a loaded cart sends the screen on to delivery.
    @Test
    fun checkoutGoesToDelivery() {
        addToCart()
        val cart = viewModel<CartViewModel>()
        val events = mutableListOf<CartEvent>()
        scope.launch { cart.events.collect { events += it } }
        idleUntil { cart.entries().isNotEmpty() }
        cart.dispatch(CartAction.Checkout)
        idleUntil { events.isNotEmpty() }
        assertEquals(listOf<CartEvent>(CartEvent.CheckoutClicked), events)
    }

    // Job 12: a day picked on the named-day sheet becomes the cart's delivery day on that mode,
    // and the sheet is told to close.
    @Test
    fun namedDayIsSetOnTheCart() {
        addToCart()
        val slot = runBlocking {
            koin.get<DeliveryRepository>().fetchBySource(DataSource2.Success)!!
                .deliveryModes.first { it.code == "named-day" }.availableSlots!!.first().deliveryDate!!
        }
        val sheet = viewModel<NamedDayDeliveryViewModel>("named-day")
        val events = mutableListOf<SheetEvent>()
        scope.launch { sheet.events.collect { events += it } }
        val day = CalendarState.Day(1, "1", CalendarState.Type.AVAILABLE, slot)
        sheet.dispatchAction(CalendarAction.DayTapped(day))
        idleUntil { events.isNotEmpty() }
        assertEquals(SheetEvent.Initial, events.single())
        assertEquals(UiState.Data(day), sheet.state.value.selectedDay)
        val cart = StandIn.store.carts.single { it.entries.isNotEmpty() }
        assertEquals("named-day" to slot, cart.deliveryMode to cart.deliveryDate)
    }

    // Jobs 11 and 19: the delivery step gives a signed-in member's cart the first home mode and
    // the default address, and continuing sends the screen on to payment.
    @Test
    fun deliveryDefaultsThenContinue() {
        addToCart()
        val delivery = viewModel<CartDeliveryViewModel>()
        val events = mutableListOf<DeliveryState>()
        scope.launch { delivery.events.collect { events += it } }
        idleUntil { delivery.state.value.canContinueCheckout }
        val state = delivery.state.value
        assertEquals(state.homeDeliveryModes.first().code, state.cart!!.deliveryMode!!.code)
        assertEquals(true, state.deliveryAddress?.id != null)
        delivery.confirmDelivery()
        idleUntil { events.isNotEmpty() }
        assertEquals(listOf<DeliveryState>(DeliveryState.Idle), events)
    }

    // Job 13: a member's address book offers the delivery addresses; the one chosen becomes the
    // cart's delivery address.
    @Test
    fun addressBookAddressBecomesTheDeliveryAddress() {
        addToCart()
        val selection = viewModel<AddressSelectionViewModel>(AddressType.Delivery)
        idleUntil { selection.state.value.addresses.dataValue()?.size == 2 }
        val second = selection.state.value.addresses.dataValue()!!.single { it.id == "A2" }
        selection.dispatch(AddressSelectionAction.SelectAddress(second))
        idleUntil { selection.state.value.selectedAddressId == "A2" }
        assertEquals("A2", StandIn.store.carts.single { it.entries.isNotEmpty() }.deliveryAddress?.get("id")?.asString)
    }

    // Job 14: the member's delivery address form comes from the server; the address filled in is
    // saved to the address book and becomes the cart's delivery address.
    @Test
    fun deliveryAddressFormSavesToTheCart() {
        addToCart()
        val form = viewModel<CheckoutFormViewModel>(CheckoutFormUseCase.Form.LoggedInDeliveryAddress.formName)
        idleUntil { form.state.value.formUiState.steps.isNotEmpty() }
        val fields = form.state.value.formUiState.steps.single().rawStep.fields.associateBy { it.name }
        mapOf("firstName" to "Jane", "lastName" to "Doe", "line1" to "5 Park Road", "town" to "Leeds", "postalCode" to "LS1 4AP")
            .forEach { (name, value) -> form.onFormAction(FormAction.OnValueChanged(fields.getValue(name), value)) }
        form.confirm()
        idleUntil { form.state.value.dataSaved }
        assertEquals("5 Park Road", StandIn.store.carts.single { it.entries.isNotEmpty() }.deliveryAddress?.get("line1")?.asString)
    }

    // Jobs 21 and 22: on the payment step a saved card puts the card mode on the cart, the
    // delivery address becomes the billing address, and paying places the order, which is sent on
    // to the card provider's page with the order's payment link.
    @Test
    fun savedCardPlacesTheOrder() {
        addToCart()
        val delivery = viewModel<CartDeliveryViewModel>()
        idleUntil { delivery.state.value.canContinueCheckout }
        val payment = viewModel<CartPaymentViewModel>()
        val events = mutableListOf<BrandUIState>()
        scope.launch { payment.eventFlow.collect { e -> e.event?.let { events += it } } }
        fun data() = payment.uiState.value.data.dataValue()
        idleUntil { data()?.cart?.paymentMode != null }
        val card = data()!!.savedCreditCards.single().id!!

        payment.dispatch(CartPaymentEvent.SelectSavedCreditCard(card))
        idleUntil { data()?.cart?.paymentMode?.code == "tpsgbWorldpayCard" }
        assertEquals(card, data()!!.selectedSavedCreditCardId)
        payment.dispatch(CartPaymentEvent.SetBillingAddressSameAsDeliveryAddress(true))
        idleUntil { data()?.canPay == true }

        payment.dispatch(CartPaymentEvent.Submit)
        idleUntil { events.isNotEmpty() }
        val order = StandIn.store.orders.last()
        assertEquals(card, order.params["paymentInfoId"])
        assertEquals(BrandUIState.ExternalPayment("http://pay.shop.test/pay/${order.guid}", PaymentMethod.WorldPay), events.single())
    }

    companion object {
        @BeforeClass
        @JvmStatic
        fun host() = startHost()
    }
}
