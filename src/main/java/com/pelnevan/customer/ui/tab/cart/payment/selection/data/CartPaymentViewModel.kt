package com.pelnevan.customer.ui.tab.cart.payment.selection.data

import androidx.lifecycle.ViewModel
import androidx.lifecycle.viewModelScope
import com.gartetra.asw.consumer2.network.model.address.Address
import com.gartetra.asw.consumer2.network.model.cart.Cart
import com.gartetra.asw.consumer2.network.model.order.Order
import com.gartetra.asw.consumer2.network.model.order.payment.PaymentMode
import com.pelnevan.customer.common.data.address.AddressBookRepository
import com.pelnevan.customer.common.data.analytics.AnalyticsRepository
import com.pelnevan.customer.common.data.order.OrderRepository
import com.pelnevan.customer.common.data.purchase.card.CreditCardRepository
import com.pelnevan.customer.common.data.purchase.cart.CartRepository
import com.pelnevan.customer.common.data.purchase.cart.DeliveryOptions
import com.pelnevan.customer.common.data.purchase.cart.addressToMap
import com.pelnevan.customer.common.data.purchase.payment.PaymentModeRepository
import com.pelnevan.customer.common.data.user.UserRepository
import com.pelnevan.customer.common.domain.datatypes.UIEvent
import com.pelnevan.customer.common.domain.datatypes.UiState
import com.pelnevan.customer.common.domain.datatypes.failure
import com.pelnevan.customer.common.domain.datatypes.wrapEvent
import com.pelnevan.customer.common.entities.address.AddressBook
import com.pelnevan.customer.common.entities.analytics.events.AnalyticsEvent
import com.pelnevan.customer.common.entities.analytics.events.checkout.checkoutCartSwipeEvent
import com.pelnevan.customer.common.entities.error.AppException
import com.pelnevan.customer.common.entities.error.UIError
import com.pelnevan.customer.common.entities.error.requireNonNullOrThrow
import com.pelnevan.customer.common.entities.purchase.order.OrderOutcome
import com.pelnevan.customer.common.entities.purchase.payment.PaymentMethod
import com.pelnevan.customer.common.entities.sorce.DataSource
import com.pelnevan.customer.common.ext.catchError
import com.pelnevan.customer.common.ext.launchSafe
import com.pelnevan.customer.common.ext.runSafely
import com.pelnevan.customer.common.utils.getEffectiveDeliveryAddress
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.coroutineScope
import kotlinx.coroutines.flow.MutableSharedFlow
import kotlinx.coroutines.flow.MutableStateFlow
import kotlinx.coroutines.flow.SharedFlow
import kotlinx.coroutines.flow.StateFlow
import kotlinx.coroutines.flow.asSharedFlow
import kotlinx.coroutines.flow.first
import kotlinx.coroutines.flow.update
import kotlinx.coroutines.launch
import kotlinx.coroutines.withContext

class CartPaymentViewModel(
    private val cartRepository: CartRepository,
    private val userRepository: UserRepository,
    private val addressBookRepository: AddressBookRepository,
    private val paymentModeRepository: PaymentModeRepository,
    private val creditCardRepository: CreditCardRepository,
    private val orderRepository: OrderRepository,
    private val analyticsRepository: AnalyticsRepository,
) : ViewModel() {

    private val _uiState = MutableStateFlow(CartPaymentUIState())
    val uiState: StateFlow<CartPaymentUIState> = _uiState

    /**
     * replay = 1 keeps the last event, so a collector that subscribes later (for example after the
     * screen is recreated) still receives it, and receives it again on each new subscription.
     */
    private val _events = MutableSharedFlow<UIEvent>(replay = 1)
    val eventFlow: SharedFlow<UIEvent> = _events.asSharedFlow()

    /**
     * Collectors start before the initial load, so updates made by the load are observed.
     */
    init {
        collectOrderState()
        collectCart()
        collectAddress()
        viewModelScope.launchSafe { getData() }
    }

    val currentState: CartPaymentUIState get() = _uiState.value

    /**
     * Clears the four operation states and keeps the loaded data.
     */
    private fun resetState() {
        _uiState.update {
            it.copy(
                buyingState = UiState.Empty.EMPTY,
                localGiftCardState = UiState.Empty.EMPTY,
                billingAddressState = UiState.Empty.EMPTY,
                paymentModeState = UiState.Empty.EMPTY
            )
        }
    }

    fun completeOrder(order: Order) {
        viewModelScope.launchSafe {
            runSafely { handleCompleteOrder(order) }
        }
    }

    fun collectOrderState() {
        viewModelScope.launch {
            // Collection waits until the order repository reports it is ready.
            orderRepository.awaitReady()
            orderRepository.orderStateFlow.collect { handleOrderState(it) }
        }
    }

    private fun collectCart() {
        viewModelScope.launchSafe {
            cartRepository.cartFlow.collect { handleCart(it) }
        }
    }

    fun collectAddress() {
        viewModelScope.launchSafe {
            addressBookRepository.state.collect { handleAddress(it) }
        }
    }

    private suspend fun emit(reducer: suspend CartPaymentUIState.() -> CartPaymentUIState) {
        // The reducer runs on the snapshot read here and may suspend; its result replaces the
        // whole state.
        _uiState.emit(currentState.reducer())
    }

    suspend fun emitData(reducer: CartPaymentUIState.() -> CartPaymentUIState) {
        emit { reducer() }
    }

    /**
     * A failed initial load is shown as a full-screen error.
     */
    private suspend fun getData() = catchError({
        coroutineScope { loadPaymentData(this@CartPaymentViewModel) }
    }, { error ->
        _uiState.update { it.copy(data = error.failure(presentation = UIError.Presentation.Screen)) }
    })

    suspend fun canPay(cart: Cart): Boolean {
        // Free only when the amount is exactly 0.0; a null amount counts as not free.
        val isFree = cart.amountToPay?.value == 0.0
        val hasSupported = cartRepository.isPaymentAllowed(cart.paymentMode?.code)
        // Even a free cart cannot be paid without a payment address.
        if ((!isFree && !hasSupported) || cart.paymentAddress == null) return false
        return true
    }

    suspend fun checkDefaultSelection(cart: Cart, methods: List<PaymentMode>) {
        val isFree = cart.amountToPay?.value == 0.0
        val hasSupported = cartRepository.isPaymentAllowed(cart.paymentMode?.code)
        // No selection is made if the current mode is allowed, the cart is free, or there is
        // nothing to choose from; only a free cart that already has a mode runs the
        // default-selection action.
        if (hasSupported || isFree || methods.isEmpty()) {
            if (cart.paymentMode != null && isFree) runSafely { checkDefaultSelectionAction(this@CartPaymentViewModel) }
            return
        }
        // Safe: the empty list returned above.
        val defaultMethod = methods.first()
        selectPaymentMode(defaultMethod)
    }

    fun dispatch(action: BrandNavigationEvent) {
        viewModelScope.launchSafe {
            handleDispatch(action)
        }
    }

    suspend fun emitPaymentRedirect(orderResult: OrderOutcome.ExternalPayment) {
        // Without a payment URL nothing is emitted.
        val redirectUrl = orderResult.order.paymentUrl ?: return
        _events.emit(
            wrapEvent(
                BrandUIState.ExternalPayment(
                    redirectUrl = redirectUrl,
                    provider = orderResult.provider,
                )
            )
        )
    }

    suspend fun findBillingAddressSameAsDeliveryAddress(addresses: List<Address>): Address? =
        withContext(Dispatchers.Default) {
            val cart = currentState.data.dataValue?.cart ?: return@withContext null
            val deliveryAddress = getEffectiveDeliveryAddress(cart) ?: return@withContext null
            // Matched by formatted text, not by id, since the delivery address need not be a saved
            // billing address.
            return@withContext addresses.firstOrNull { address ->
                formatAddress(address) == formatAddress(deliveryAddress)
            }
        }

    fun resolveBillingAddressCheckboxMode(
        cart: Cart?,
        hasDefaultBillingAddress: Boolean
    ): BillingAddressCheckboxMode {
        val isHomeDelivery = cart?.deliveryMode?.type in DeliveryOptions.homeMethods
        return when {
            // Home delivery takes priority over a default billing address.
            isHomeDelivery -> BillingAddressCheckboxMode.UseDeliveryAddress
            hasDefaultBillingAddress -> BillingAddressCheckboxMode.UseDefaultBillingAddress
            else -> BillingAddressCheckboxMode.Hidden
        }
    }

    fun isBillingAddressValid(
        cart: Cart,
        addressBook: AddressBook?,
        mode: BillingAddressCheckboxMode
    ): Boolean {
        return when (mode) {
            BillingAddressCheckboxMode.UseDeliveryAddress -> {
                val paymentAddress = cart.paymentAddress ?: return false
                val deliveryAddress = getEffectiveDeliveryAddress(cart) ?: return false
                // Ids count only when present, so two addresses without ids are never matched by
                // id.
                val idMatches = paymentAddress.id != null && paymentAddress.id == deliveryAddress.id
                val formatMatches = formatAddress(paymentAddress) == formatAddress(deliveryAddress)
                idMatches || formatMatches
            }

            BillingAddressCheckboxMode.UseDefaultBillingAddress -> {
                val paymentAddress = cart.paymentAddress ?: return false
                val defaultBillingAddress = addressBook?.billingAddresses
                    ?.firstOrNull { it.defaultAddress == true }
                    ?: return false
                val idMatches =
                    defaultBillingAddress.id != null && defaultBillingAddress.id == paymentAddress.id
                val formatMatches =
                    formatAddress(defaultBillingAddress) == formatAddress(paymentAddress)
                idMatches || formatMatches
            }

            // A hidden checkbox never counts as a valid billing selection.
            BillingAddressCheckboxMode.Hidden -> false
        }
    }

    suspend fun selectPaymentMode(paymentMode: PaymentMode) {
        val data = currentState.data.dataValue ?: return

        // Picking the mode already on the cart makes no server call; it only clears local payment
        // data when a card token is held.
        if (data.cart.paymentMode?.code == paymentMode.code) {
            if (data.cardToken != null) emitData { withoutPaymentMode(this) }
            return
        }

        catchError({
            // Order matters: show loading, drop the local payment selection, set the mode on the
            // server, then refetch so the new mode comes back in the cart.
            _uiState.update { it.copy(paymentModeState = UiState.Loading()) }
            emitData { withoutPaymentMode(this) }
            cartRepository.setPaymentMode(paymentMode.code)
            cartRepository.fetchCart(DataSource.Success)
            _uiState.update { it.copy(paymentModeState = UiState.Empty.EMPTY) }
        }, { error ->
            _uiState.update { it.copy(paymentModeState = error.failure()) }
        })
    }

    suspend fun selectSavedCreditCard(cardId: String) {
        val data = currentState.data.dataValue ?: return
        emitData { withSavedCreditCard(cardId, this) }

        // No payment mode on the cart gives an empty code here.
        val paymentCode = data.cart.paymentMode?.code.orEmpty()
        if (!paymentModeRepository.hasPaymentMethod(paymentCode, PaymentMethod.WorldPay)) {
            val paymentMode = paymentModeRepository.findPaymentMode(
                data.cardId,
                PaymentMethod.WorldPay
            )

            if (paymentMode != null) {
                dispatch(BrandNavigationEvent.OpenPdp(paymentMode))
            }
        }
    }


    suspend fun useDeliveryAddressAsBillingAddress() = catchError({
        _uiState.update { it.copy(billingAddressState = UiState.Loading()) }

        // Signed-out users have no address book, so the delivery address is copied into a new
        // billing address.
        if (!userRepository.sharedAuthFlow.first()) {
            setNewBillingAddressFromDeliveryAddress()
        } else {
            val addressBook = requireNonNullOrThrow(addressBookRepository.resolveAddress(DataSource.Idle))
            val matchedBillingAddress = findBillingAddressSameAsDeliveryAddress(addressBook.billingAddresses)
            val matchedBillingAddressId = matchedBillingAddress?.id

            // No saved billing address matches the delivery address, so one is created from it.
            if (matchedBillingAddressId == null) {
                setNewBillingAddressFromDeliveryAddress()
                runSafely { clearBillingAddress(this@CartPaymentViewModel) }
            } else {
                cartRepository.setBillingAddress(matchedBillingAddressId).commit()
                cartRepository.fetchCart(DataSource.Success)
            }
        }
        _uiState.update { it.copy(billingAddressState = UiState.Empty.EMPTY) }
    }, { error ->
        _uiState.update { it.copy(billingAddressState = error.failure()) }
    })

    suspend fun setBillingAddressSameAsDeliveryAddress(isChecked: Boolean) {
        val data = currentState.data.dataValue ?: return
        if (isChecked) {
            // Already valid: only the local flag changes; otherwise the billing address is set on
            // the server according to the mode.
            if (isBillingAddressValid(data.cart, data.addressBook, data.billingAddressMode)) {
                emitData { withBillingSameAsDelivery(this) }
            } else if (data.billingAddressMode == BillingAddressCheckboxMode.UseDeliveryAddress) {
                useDeliveryAddressAsBillingAddress()
            } else {
                setDefaultBillingAddress()
            }
        } else {
            // Unchecking changes local state only; the cart keeps its billing address.
            emitData { withoutBillingSameAsDelivery(this) }
        }
    }

    suspend fun setDefaultBillingAddress() = catchError({
        _uiState.update { it.copy(billingAddressState = UiState.Loading()) }

        // Only signed-in users have a default billing address; throwing here puts the error into
        // billingAddressState.
        if (!userRepository.sharedAuthFlow.first()) throw AppException.Unknown()

        val addressBook = requireNonNullOrThrow(addressBookRepository.resolveAddress(DataSource.Idle))
        val defaultBillingAddressId = addressBook.billingAddresses
            .firstOrNull { it.defaultAddress == true }
            ?.id ?: throw AppException.Unknown()

        cartRepository.setBillingAddress(defaultBillingAddressId).commit()
        _uiState.update { it.copy(billingAddressState = UiState.Empty.EMPTY) }
    }, { error ->
        _uiState.update { it.copy(billingAddressState = error.failure()) }
    })

    suspend fun setNewBillingAddressFromDeliveryAddress() {
        val cart = currentState.data.dataValue?.cart
        val deliveryAddress = cart?.let { getEffectiveDeliveryAddress(it) }
        // Throws when there is no cart or no delivery address.
        val addressMap = requireNonNullOrThrow(deliveryAddress?.let { addressToMap(it) })

        cartRepository.setBillingAddressFromMap(addressMap).commit()
        cartRepository.fetchCart(DataSource.Success)
    }

    suspend fun placeOrder() = catchError({
        // A forced fetch makes the order use the latest cart; it is stored first so the data read
        // below holds it.
        val cart = requireNonNullOrThrow(cartRepository.fetchCart(DataSource.Forced))
        emitData { withCart(cart, this) }

        val data = requireNonNullOrThrow(currentState.data.dataValue)
        analyticsRepository.trackEvent(AnalyticsEvent.checkoutCartSwipeEvent(
            cart = data.cart,
            paymentChanged = false,
        ))

        val paymentMethod = requireNonNullOrThrow(
            data.cart.paymentMode?.let { paymentModeRepository.toPaymentMethod(it) }
        )

        // This method is not placed here; the screen is told the payment is pending instead
        if (paymentMethod == PaymentMethod.Klarna) {
            _events.emit(wrapEvent(BrandUIState.PaymentPending))
            return@catchError
        }

        // Errors from placing the order end up in buyingState.
        orderRepository.placeOrder(
            cart = data.cart,
            paymentMethod = paymentMethod,
            creditCardId = data.cardToken,
            isUserActionConfirmed = false,
        )
    }, { error ->
        _uiState.update {
            it.copy(buyingState = error.failure())
        }
    })

    /**
     * Refetched so the cleared mode is reflected in the cart.
     */
    suspend fun deletePaymentMode() {
        cartRepository.clearPaymentMode()
        cartRepository.fetchCart(DataSource.Success)
    }

    /**
     * Null fields are dropped and the rest joined with ", ", e.g. title "Mr", first name "A", last
     * name "B", formatted address "1 High St" gives "Mr, A, B, 1 High St".
     */
    fun formatAddress(address: Address): String = listOfNotNull(
        address.title, address.firstName, address.lastName, address.formattedAddress
    ).joinToString()
}
