/*
 * Runs the cart payment step of checkout. It loads the cart, payment modes, saved cards and
 * address book into one CartPaymentUIState, and keeps that state current by collecting the cart,
 * address book and order state flows started in init. Screen actions come in through dispatch and
 * change the cart through the repositories, then fetch the cart again. Progress and errors are
 * kept per operation in separate fields (paymentModeSelection, addressSelection, order,
 * cartReset). One-shot navigation, such as a payment redirect or a finished purchase, goes out on
 * the event flow. Placing an order does not wait for its result: the outcome comes back through
 * the order state collector.
 */
package com.pelnevan.customer.ui.tab.cart.payment.selection.data

import androidx.lifecycle.ViewModel
import androidx.lifecycle.viewModelScope
import com.gartetra.asw.consumer2.network.model.address.Address
import com.gartetra.asw.consumer2.network.model.cart.Cart
import com.gartetra.asw.consumer2.network.model.order.Order
import com.gartetra.asw.consumer2.network.model.order.payment.PaymentMode
import com.pelnevan.customer.common.data.address.AddressBookRepository
import com.pelnevan.customer.common.data.analytics.AnalyticsRepository
import com.pelnevan.customer.common.data.order.OrderHistoryRepository
import com.pelnevan.customer.common.data.order.OrderRepository
import com.pelnevan.customer.common.data.purchase.card.CreditCardRepository
import com.pelnevan.customer.common.data.purchase.cart.CartRepository
import com.pelnevan.customer.common.data.purchase.cart.DeliveryOptions
import com.pelnevan.customer.common.data.purchase.cart.addressToMap
import com.pelnevan.customer.common.data.purchase.cart.clearPaymentMode
import com.pelnevan.customer.common.data.purchase.cart.commit
import com.pelnevan.customer.common.data.purchase.cart.setBillingAddress
import com.pelnevan.customer.common.data.purchase.cart.setBillingAddressFromMap
import com.pelnevan.customer.common.data.purchase.payment.PaymentModeRepository
import com.pelnevan.customer.common.data.user.UserRepository
import com.pelnevan.customer.common.domain.datatypes.UIEvent
import com.pelnevan.customer.common.domain.datatypes.UiState
import com.pelnevan.customer.common.domain.datatypes.failure
import com.pelnevan.customer.common.domain.datatypes.success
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
import com.pelnevan.customer.common.ext.catchSuspend
import com.pelnevan.customer.common.ext.catchSuspendIgnoring
import com.pelnevan.customer.common.ext.launchSafe
import com.pelnevan.customer.common.utils.effectiveDeliveryAddress
import kotlinx.coroutines.async
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.CoroutineScope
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
    private val orderHistoryRepository: OrderHistoryRepository,
) : ViewModel() {

    /**
     * The screen sees the default CartPaymentUIState() until getData publishes loaded data or a
     * failure.
     */
    private val _uiState = MutableStateFlow(CartPaymentUIState())
    val uiState: StateFlow<CartPaymentUIState> = _uiState

    /**
     * With replay = 1, a collector that subscribes later still receives the most recently emitted
     * event straight away.
     */
    private val _events = MutableSharedFlow<UIEvent<BrandUIState>>(replay = 1)
    val eventFlow: SharedFlow<UIEvent<BrandUIState>> = _events.asSharedFlow()

    /**
     * The three collectors are started before getData is launched, so cart, address book and order
     * emissions that arrive during the initial load are handled too.
     */
    init {
        collectOrderState()
        collectCart()
        collectAddress()
        viewModelScope.launchSafe { getData() }
    }

    /**
     * Read fresh on every access. emit, emitData and the action methods build their next state
     * from this snapshot.
     */
    val currentState: CartPaymentUIState get() = _uiState.value

    /**
     * Only the four operation fields go back to Empty. The loaded data (cart, modes, cards,
     * addresses) is kept, so cancelling or dismissing an error clears spinners and messages
     * without reloading.
     */
    private fun resetState() {
        _uiState.update {
            it.copy(
                order = UiState.Empty,
                cartReset = UiState.Empty,
                addressSelection = UiState.Empty,
                paymentModeSelection = UiState.Empty
            )
        }
    }

    /**
     * Launches a separate coroutine. A caller such as handleOrderState returns without waiting for
     * the cart to be cleared or the completion event to be sent.
     */
    fun completeOrder(order: Order) {
        viewModelScope.launchSafe {
            catchSuspendIgnoring { handleCompleteOrder(order) }
        }
    }

    /**
     * Clears the cart and fetches Home's last order again, then tells the screen the order is complete.
     */
    private suspend fun handleCompleteOrder(order: Order) {
        // cartReset stays Loading through the clear and the order history fetch. clearCart has its
        // own catchSuspendIgnoring wrapper, apart from the one in completeOrder, so a throw from
        // it does not skip the steps after it.
        _uiState.update { it.copy(cartReset = UiState.Loading()) }
        catchSuspendIgnoring { cartRepository.clearCart() }
        orderHistoryRepository.fetchLatestOrderDetail()
        _uiState.update { it.copy(cartReset = UiState.Empty) }
        // PurchaseCompleted is emitted only after cartReset has gone back to Empty.
        _events.emit(wrapEvent(BrandUIState.PurchaseCompleted(order)))
    }

    fun collectOrderState() {
        viewModelScope.launch {
            // A finished order's outcome is cleared before collecting, so this checkout starts
            // with none.
            orderRepository.resetState()
            orderRepository.state.collect { handleOrderState(it) }
        }
    }

    /**
     * Only a placed order redirects to its payment page or completes; the order's state is stored
     * for every emission, after any side effect has run.
     */
    private suspend fun handleOrderState(value: UiState<OrderOutcome>) {
        // emitPaymentRedirect suspends until the redirect event is emitted. completeOrder only
        // launches its work, so the order field below can be written before the cart is cleared.
        if (value is UiState.Data) {
            when (val outcome = value.value) {
                is OrderOutcome.ExternalPayment -> emitPaymentRedirect(outcome)
                is OrderOutcome.Paid -> completeOrder(outcome.order)
                else -> Unit
            }
        }
        // Only the outcome's order is kept in the order field. Which kind of outcome it was is not
        // stored.
        _uiState.update { it.copy(order = value.map { outcome -> outcome.order }) }
    }

    private fun collectCart() {
        viewModelScope.launchSafe {
            cartRepository.cartState.collect { handleCart(it) }
        }
    }

    /**
     * A loaded cart replaces the one shown, with its pay and billing flags worked out again; a
     * state without a cart leaves the data untouched.
     */
    private suspend fun handleCart(value: UiState<Cart>) {
        // dataValue() is null for any state that holds no cart, so Loading or failure emissions
        // from cartState never remove the cart already shown.
        val cart = value.dataValue() ?: return
        // A failed check keeps the previous canPay value.
        val canPay = catchSuspend<Boolean>({ canPay(cart) }, { currentState.data.dataValue()?.canPay ?: false })
        // billingAddressCheckboxChecked is recomputed from the new cart and the address book and
        // checkbox mode already held in data. The checkbox mode itself is not recomputed here,
        // even if the cart's delivery mode has changed.
        emitData {
            copy(
                cart = cart,
                canPay = canPay,
                billingAddressCheckboxChecked = isBillingAddressValid(cart, addressBook, billingAddressCheckboxMode),
            )
        }
    }

    fun collectAddress() {
        viewModelScope.launchSafe {
            addressBookRepository.state.collect { handleAddress(it) }
        }
    }

    /**
     * A state without an address book keeps the one already held.
     */
    private suspend fun handleAddress(value: UiState<AddressBook>) {
        val book = value.dataValue() ?: return
        // The checkbox flag is not recomputed here. It keeps the value worked out at the last cart
        // emission or load.
        emitData { copy(addressBook = book) }
    }

    /**
     * _uiState.update retries its function until its compare-and-set succeeds. This helper instead
     * reads currentState once, runs a reducer that may suspend, and writes the result.
     */
    private suspend fun emit(reducer: suspend CartPaymentUIState.() -> CartPaymentUIState) {
        _uiState.emit(currentState.reducer())
    }

    /**
     * Changes only the loaded payment data; every other field is kept.
     */
    suspend fun emitData(reducer: CartPaymentData.() -> CartPaymentData) {
        // For example, emitData { copy(canPay = true) } rewrites only the canPay of the loaded
        // CartPaymentData. order, addressSelection and the other top-level fields stay as they
        // were.
        emit { copy(data = data.map { it.reducer() }) }
    }

    /**
     * coroutineScope ties every async started by loadPaymentData to this call. If any of them
     * throws, the others are cancelled and the error lands here, where data becomes a failure
     * shown as a full screen.
     */
    private suspend fun getData() = catchSuspend<Unit>({
        coroutineScope { loadPaymentData(this) }
    }, { error ->
        _uiState.update { it.copy(data = error.failure(presentation = UIError.Presentation.Screen)) }
    })

    /**
     * Loads the cart, the payment modes and, for a signed-in shopper, the saved cards and the
     * address book in parallel, publishes them, then picks a default payment mode.
     */
    private suspend fun loadPaymentData(scope: CoroutineScope) {
        _uiState.update { it.copy(data = UiState.Loading()) }
        // first() takes the current sign-in value once for this load. A later sign-in does not
        // reload the data.
        val isLoggedIn = userRepository.sharedAuthFlow.first()
        // A null cart makes requireNonNullOrThrow throw, which fails the whole load.
        val cartDeferred = scope.async { (cartRepository.fetchCart(DataSource.Success)).requireNonNullOrThrow() }
        val paymentModesDeferred = scope.async { paymentModeRepository.getPaymentModes(DataSource.Success) }
        // Guests get an empty card list without calling the card repository. A null card result
        // from a signed-in fetch also becomes an empty list.
        val savedCardsDeferred = scope.async {
            if (isLoggedIn) creditCardRepository.fetchCardsForSource(DataSource.Success).orEmpty() else emptyList()
        }
        // Guests get a null address book. Later code treats that as having no default billing
        // address.
        val addressBookDeferred = scope.async {
            if (isLoggedIn) addressBookRepository.resolveAddress(DataSource.Idle) else null
        }
        // The cart and address book are awaited first because the checkbox mode needs both. The
        // payment mode and card requests keep running meanwhile.
        val cart = cartDeferred.await()
        val addressBook = addressBookDeferred.await()
        // The flag is true only when some billing address has defaultAddress == true. A null book,
        // or no such address, gives false.
        val checkboxMode = resolveBillingAddressCheckboxMode(
            cart,
            addressBook?.billingAddresses?.any { it.defaultAddress == true } == true
        )
        val paymentModes = paymentModesDeferred.await()
        // canPay and isBillingAddressValid run here against the freshly fetched cart, not against
        // anything held in the state.
        val data = CartPaymentData(
            isLoggedIn = isLoggedIn,
            cart = cart,
            paymentModes = paymentModes,
            savedCreditCards = savedCardsDeferred.await(),
            addressBook = addressBook,
            canPay = canPay(cart),
            billingAddressCheckboxMode = checkboxMode,
            billingAddressCheckboxChecked = isBillingAddressValid(cart, addressBook, checkboxMode),
        )
        _uiState.update { it.copy(data = success(data)) }
        // The default selection runs only after the data is published.
        checkDefaultSelection(cart, paymentModes)
    }

    /**
     * Worked cases: amountToPay 0.0 with no payment mode and a payment address gives true. Amount
     * 12.5 with a mode code not among the offered modes gives false. Any cart whose paymentAddress
     * is null gives false. A null amountToPay counts as not free.
     */
    suspend fun canPay(cart: Cart): Boolean {
        val isFree = cart.amountToPay?.value == 0.0
        val hasSupported = isPaymentAllowed(cart.paymentMode?.code)
        if ((!isFree && !hasSupported) || cart.paymentAddress == null) return false
        return true
    }

    /**
     * A payment mode is allowed when it is one of the modes offered for this cart (the offered
     * modes are already limited to the supported ones).
     */
    private suspend fun isPaymentAllowed(code: String?): Boolean =
        code != null && paymentModeRepository.getPaymentModes(DataSource.Idle).any { it.code == code }

    /**
     * If the cart already has an allowed mode, is free, or no modes are offered, nothing is
     * selected. Otherwise the first offered mode is chosen. For example, a cart of 30 with no mode
     * and modes [A, B] gets A.
     */
    suspend fun checkDefaultSelection(cart: Cart, methods: List<PaymentMode>) {
        val isFree = cart.amountToPay?.value == 0.0
        val hasSupported = isPaymentAllowed(cart.paymentMode?.code)
        if (hasSupported || isFree || methods.isEmpty()) {
            // A free cart that still carries a payment mode has that mode removed. Any failure of
            // the removal is ignored, and the method returns either way.
            if (cart.paymentMode != null && isFree) catchSuspendIgnoring { deletePaymentMode() }
            return
        }
        val defaultMethod = methods.first()
        selectPaymentMode(defaultMethod)
    }

    /**
     * Each event runs in its own coroutine through launchSafe on viewModelScope, so dispatch
     * returns at once, and quick successive events can overlap.
     */
    fun dispatch(action: CartPaymentEvent) {
        viewModelScope.launchSafe {
            handleDispatch(action)
        }
    }

    /**
     * Each event triggers exactly one view model action.
     */
    private suspend fun handleDispatch(event: CartPaymentEvent) {
        when (event) {
            is CartPaymentEvent.SelectPaymentMode -> selectPaymentMode(event.paymentMode)
            CartPaymentEvent.Submit -> placeOrder()
            is CartPaymentEvent.SelectSavedCreditCard -> selectSavedCreditCard(event.id)
            is CartPaymentEvent.SetBillingAddressSameAsDeliveryAddress -> setBillingAddressSameAsDeliveryAddress(event.value)
            // Cancelling a payment and dismissing an error both reset the same four operation
            // fields.
            CartPaymentEvent.CancelPayment, CartPaymentEvent.DismissError -> resetState()
        }
    }

    /**
     * Without a paymentUrl no redirect event is sent. handleOrderState still stores the order.
     */
    suspend fun emitPaymentRedirect(orderResult: OrderOutcome.ExternalPayment) {
        val redirectUrl = orderResult.order.paymentUrl ?: return
        _events.emit(
            wrapEvent(
                BrandUIState.ExternalPayment(
                    url = redirectUrl,
                    provider = orderResult.provider,
                )
            )
        )
    }

    /**
     * Runs on Dispatchers.Default. Addresses are compared only by their formatAddress string, not
     * by id, and the first match wins. It returns null when no cart is loaded or the cart has no
     * effective delivery address.
     */
    suspend fun findBillingAddressSameAsDeliveryAddress(addresses: List<Address>): Address? =
        withContext(Dispatchers.Default) {
            val cart = currentState.data.dataValue()?.cart ?: return@withContext null
            val deliveryAddress = cart.effectiveDeliveryAddress ?: return@withContext null
            return@withContext addresses.firstOrNull { address ->
                formatAddress(address) == formatAddress(deliveryAddress)
            }
        }

    /**
     * Home delivery takes precedence. A home-delivery cart gets UseDeliveryAddress even when a
     * default billing address exists, and Hidden is chosen only when neither case applies.
     */
    fun resolveBillingAddressCheckboxMode(
        cart: Cart?,
        hasDefaultBillingAddress: Boolean
    ): BillingAddressCheckboxMode {
        val isHomeDelivery = cart?.deliveryMode?.type in DeliveryOptions.homeMethods
        return when {
            isHomeDelivery -> BillingAddressCheckboxMode.UseDeliveryAddress
            hasDefaultBillingAddress -> BillingAddressCheckboxMode.UseDefaultBillingAddress
            else -> BillingAddressCheckboxMode.Hidden
        }
    }

    /**
     * Tells whether the cart's payment address already equals the address the checkbox stands for.
     * It matches by equal non-null ids or by equal formatAddress strings. For example, a payment
     * address with a null id but the same title, names and formatted address as the delivery
     * address counts as valid.
     */
    fun isBillingAddressValid(
        cart: Cart,
        addressBook: AddressBook?,
        mode: BillingAddressCheckboxMode
    ): Boolean {
        return when (mode) {
            BillingAddressCheckboxMode.UseDeliveryAddress -> {
                val paymentAddress = cart.paymentAddress ?: return false
                val deliveryAddress = cart.effectiveDeliveryAddress ?: return false
                // The null check keeps two addresses that both lack an id from matching on id.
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

            // In Hidden mode the checkbox is never reported as checked.
            BillingAddressCheckboxMode.Hidden -> false
        }
    }

    /**
     * Selecting a mode sets paymentModeSelection to Loading, clears any saved card, commits the
     * new mode to the cart and fetches the cart again. A failure is stored in
     * paymentModeSelection, and the saved card stays cleared.
     */
    suspend fun selectPaymentMode(paymentMode: PaymentMode) {
        val data = currentState.data.dataValue() ?: return

        if (data.cart.paymentMode?.code == paymentMode.code) {
            // Choosing the mode the cart already has makes no cart call. It only drops a saved
            // card selection.
            if (data.selectedSavedCreditCardId != null) emitData { copy(selectedSavedCreditCardId = null) }
            return
        }

        catchSuspend<Unit>({
            _uiState.update { it.copy(paymentModeSelection = UiState.Loading()) }
            emitData { copy(selectedSavedCreditCardId = null) }
            cartRepository.setPaymentMode(paymentMode.code).commit()
            // The fetched cart is not used here. The cart held in data changes only through
            // handleCart and placeOrder.
            cartRepository.fetchCart(DataSource.Success)
            _uiState.update { it.copy(paymentModeSelection = UiState.Empty) }
        }, { error ->
            _uiState.update { it.copy(paymentModeSelection = error.failure()) }
        })
    }

    suspend fun selectSavedCreditCard(cardId: String) {
        val data = currentState.data.dataValue() ?: return
        // Set before any cart call so the screen shows the chosen card at once.
        emitData { copy(selectedSavedCreditCardId = cardId) }

        // No payment mode on the cart gives an empty code here. A saved card is paid by card, so
        // the card payment mode is selected when another one is on the cart.
        val paymentCode = data.cart.paymentMode?.code.orEmpty()
        if (!paymentModeRepository.matchesProvider(paymentCode, PaymentMethod.WorldPay)) {
            val paymentMode = paymentModeRepository.findPaymentMode(
                data.paymentModes,
                PaymentMethod.WorldPay
            )

            if (paymentMode != null) {
                selectPaymentMode(paymentMode)
                // Set again because selectPaymentMode clears selectedSavedCreditCardId when it
                // switches mode. If no WorldPay mode is found, the card stays selected and the
                // cart keeps its current mode.
                emitData { copy(selectedSavedCreditCardId = cardId) }
            }
        }
    }


    /**
     * Guests always get a new billing address copied from the delivery address. Signed-in shoppers
     * reuse an address book entry whose formatted text matches the delivery address, if it has an
     * id, and otherwise get a new one.
     */
    suspend fun useDeliveryAddressAsBillingAddress() = catchSuspend<Unit>({
        _uiState.update { it.copy(addressSelection = UiState.Loading()) }

        if (!userRepository.sharedAuthFlow.first()) {
            setNewBillingAddressFromDeliveryAddress()
        } else {
            val addressBook = (addressBookRepository.resolveAddress(DataSource.Idle)).requireNonNullOrThrow()
            // The match is made against the cart held in data, not a freshly fetched cart.
            val matchedBillingAddress = findBillingAddressSameAsDeliveryAddress(addressBook.billingAddresses)
            val matchedBillingAddressId = matchedBillingAddress?.id

            if (matchedBillingAddressId == null) {
                setNewBillingAddressFromDeliveryAddress()
            } else {
                cartRepository.setBillingAddress(matchedBillingAddressId).commit()
                cartRepository.fetchCart(DataSource.Success)
            }
        }
        _uiState.update { it.copy(addressSelection = UiState.Empty) }
    }, { error ->
        _uiState.update { it.copy(addressSelection = error.failure()) }
    })

    /**
     * Checking the box when the cart already satisfies the current mode only flips the flag.
     * Otherwise it sets the billing address, from the delivery address in UseDeliveryAddress mode
     * and from the default billing address in any other mode. Unchecking only clears the flag and
     * leaves the cart's billing address unchanged.
     */
    suspend fun setBillingAddressSameAsDeliveryAddress(isChecked: Boolean) {
        val data = currentState.data.dataValue() ?: return
        if (isChecked) {
            if (isBillingAddressValid(data.cart, data.addressBook, data.billingAddressCheckboxMode)) {
                emitData { copy(billingAddressCheckboxChecked = true) }
            } else if (data.billingAddressCheckboxMode == BillingAddressCheckboxMode.UseDeliveryAddress) {
                // This path does not set the flag. handleCart recomputes it from the cart on the
                // next cart emission.
                useDeliveryAddressAsBillingAddress()
            } else {
                setDefaultBillingAddress()
            }
        } else {
            emitData { copy(billingAddressCheckboxChecked = false) }
        }
    }

    suspend fun setDefaultBillingAddress() = catchSuspend<Unit>({
        _uiState.update { it.copy(addressSelection = UiState.Loading()) }

        // Guests have no address book, so this path always ends as a failure in addressSelection.
        if (!userRepository.sharedAuthFlow.first()) throw AppException.Unknown()

        val addressBook = (addressBookRepository.resolveAddress(DataSource.Idle)).requireNonNullOrThrow()
        // A missing default billing address, or a default without an id, throws
        // AppException.Unknown and is stored in addressSelection.
        val defaultBillingAddressId = addressBook.billingAddresses
            .firstOrNull { it.defaultAddress == true }
            ?.id ?: throw AppException.Unknown()

        cartRepository.setBillingAddress(defaultBillingAddressId).commit()
        cartRepository.fetchCart(DataSource.Success)
        _uiState.update { it.copy(addressSelection = UiState.Empty) }
    }, { error ->
        _uiState.update { it.copy(addressSelection = error.failure()) }
    })

    /**
     * Errors are not caught here. A missing cart or delivery address makes requireNonNullOrThrow
     * throw, and every throw reaches the catchSuspend of the caller.
     */
    suspend fun setNewBillingAddressFromDeliveryAddress() {
        val cart = currentState.data.dataValue()?.cart
        val deliveryAddress = cart?.effectiveDeliveryAddress
        val addressMap = (deliveryAddress?.addressToMap()).requireNonNullOrThrow()

        cartRepository.setBillingAddressFromMap(addressMap).commit()
        cartRepository.fetchCart(DataSource.Success)
    }

    suspend fun placeOrder() = catchSuspend<Unit>({
        // The cart is fetched again before ordering and stored in data, so the order is built from
        // that fetched cart rather than the one shown.
        val cart = (cartRepository.fetchCart(DataSource.Failure)).requireNonNullOrThrow()
        emitData { copy(cart = cart) }

        // Loaded data is required. Without it the attempt fails into the order field.
        val data = (currentState.data.dataValue()).requireNonNullOrThrow()
        // Tracked for every attempt that gets this far, including ones that end as pending below.
        analyticsRepository.trackEvent(AnalyticsEvent.checkoutCartSwipeEvent(
            cart = data.cart,
            swipeToBuy = false,
        ))

        // A cart with no payment mode, or a mode that maps to no PaymentMethod, fails the attempt
        // here.
        val paymentMethod = (
            data.cart.paymentMode?.let { paymentModeRepository.toPaymentMethod(it) }
        ).requireNonNullOrThrow()

        // This method is not placed here; the screen is told the payment is pending instead
        if (paymentMethod == PaymentMethod.Klarna) {
            _events.emit(wrapEvent(BrandUIState.PaymentPending))
            return@catchSuspend
        }

        // The order's outcome arrives through the order state; errors from placing it end up in
        // the order field.
        orderRepository.placeOrderWithToken(
            cart = data.cart,
            paymentMethod = paymentMethod,
            paymentInfo = data.selectedSavedCreditCardId,
            journeyAwareEntryPointEar = false,
        )
    }, { error ->
        _uiState.update {
            // Failures before the order is placed are stored in the same order field that
            // handleOrderState writes.
            it.copy(order = error.failure())
        }
    })

    /**
     * Does no error handling of its own. checkDefaultSelection wraps its call in
     * catchSuspendIgnoring.
     */
    suspend fun deletePaymentMode() {
        cartRepository.clearPaymentMode()
        cartRepository.fetchCart(DataSource.Success)
    }

    /**
     * Null parts are dropped and the rest are joined with the default ", " separator. For example,
     * title null, firstName "F", lastName "L" and formattedAddress "1 High St" give "F, L, 1 High
     * St".
     */
    fun formatAddress(address: Address): String = listOfNotNull(
        address.title, address.firstName, address.lastName, address.formattedAddress
    ).joinToString()
}
