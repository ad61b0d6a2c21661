/*
 * Loads the cart and a Klarna payment session for the cart's payment mode, tracks order placement,
 * and turns order outcomes into one-shot navigation events. On creation it starts the session load
 * and subscribes to the order repository's state. Both write into one state flow: the session goes
 * into data and the order goes into order. A completed payment places a Klarna order from the
 * loaded cart, and the result reaches the screen only through that subscription.
 */
package com.pelnevan.customer.ui.tab.cart.payment.klarna.data

import androidx.lifecycle.ViewModel
import androidx.lifecycle.viewModelScope
import com.gartetra.asw.consumer2.network.model.cart.Cart
import com.gartetra.asw.consumer2.network.model.order.payment.PaymentMode
import com.gartetra.asw.consumer2.network.model.payment.KlarnaPaymentSession
import com.pelnevan.customer.common.data.order.OrderRepository
import com.pelnevan.customer.common.data.purchase.cart.CartRepository
import com.pelnevan.customer.common.domain.datatypes.UiState
import com.pelnevan.customer.common.domain.datatypes.failure
import com.pelnevan.customer.common.domain.datatypes.success
import com.pelnevan.customer.common.entities.error.UIError
import com.pelnevan.customer.common.entities.error.requireNonNullOrThrow
import com.pelnevan.customer.common.entities.purchase.order.OrderOutcome
import com.pelnevan.customer.common.entities.sorce.DataSource
import com.pelnevan.customer.common.ext.launchSafe
import com.pelnevan.customer.common.ext.catchSuspend
import com.pelnevan.customer.common.data.purchase.cart.getPaymentSession
import com.pelnevan.customer.common.ext.updateState
import kotlinx.coroutines.flow.MutableSharedFlow
import kotlinx.coroutines.flow.MutableStateFlow
import kotlinx.coroutines.flow.SharedFlow
import kotlinx.coroutines.flow.StateFlow
import kotlinx.coroutines.flow.asSharedFlow
import kotlinx.coroutines.flow.asStateFlow
import kotlinx.coroutines.flow.update

class CartPaymentKlarnaViewModel(
    private val cartRepository: CartRepository,
    private val orderRepository: OrderRepository,
) : ViewModel() {

    /**
     * Holds all screen state: data holds the cart and session, and order mirrors the repository's
     * order state.
     */
    private val mutableState: MutableStateFlow<CartPaymentKlarnaUIState> =
        MutableStateFlow(CartPaymentKlarnaUIState())
    val state = mutableState.asStateFlow()

    /**
     * Has no replay or buffer, so an event emitted while nothing collects is dropped rather than
     * delivered later.
     */
    private val mutableEvents = MutableSharedFlow<PaymentNavigation>()

    // One-shot navigation events
    val events = mutableEvents.asSharedFlow()

    init {
        viewModelScope.launchSafe {
            getData()
        }
        viewModelScope.launchSafe {
            collectOrder()
        }
    }

    /**
     * Resets both the session data and the order state to empty.
     */
    private fun resetSession() = mutableState.update {
        it.copy(
            data = UiState.Empty,
            order = UiState.Empty
        )
    }


    /**
     * Sets data to Loading, then to success with the cart and session. If anything throws, data
     * becomes a failure shown full-screen.
     */
    private suspend fun getData() {
        catchSuspend<Unit>({
            mutableState.update { it.copy(data = UiState.Loading()) }
            // A null cart or a cart without a payment mode throws here and goes to the failure
            // branch, so no session is requested.
            val cart: Cart = (cartRepository.fetchCart(DataSource.Idle)).requireNonNullOrThrow()
            val paymentMode: PaymentMode = (cart.paymentMode).requireNonNullOrThrow()
            val session: KlarnaPaymentSession =
                cartRepository.getPaymentSession(paymentMode.code)
            mutableState.update {
                it.copy(
                    data = success(
                        CartPaymentKlarnaData(
                            klarnaPaymentSession = session,
                            cart = cart
                        )
                    )
                )
            }
        }, { error ->
            mutableState.update { it.copy(data = error.failure(presentation = UIError.Presentation.Screen)) }
        })
    }

    /**
     * Cancelled orders send Back and paid orders send Forward. Any other outcome, or any non-data
     * state, only updates order.
     */
    fun collectOrder() = viewModelScope.launchSafe {
        orderRepository.state.collect { order ->
            if (order is UiState.Data) {
                when (order.value) {
                    is OrderOutcome.Canceled -> mutableEvents.emit(PaymentNavigation.Back)
                    is OrderOutcome.Paid -> {
                        mutableEvents.emit(PaymentNavigation.Forward)
                    }

                    else -> {

                    }
                }
            }
            // Every order state is copied into order, including the state that just triggered
            // navigation.
            mutableState.update {
                it.copy(order = order)
            }
        }
    }

    /**
     * Returns null without placing an order while data is not loaded. Once data is loaded, both
     * paymentMode and token must be non-null, or nothing is placed.
     */
    suspend fun submitPayment(
        paymentMode: String?,
        token: String?,
    ) = (mutableState.value.data.dataValue())?.let {
        if (paymentMode != null && token != null)
            // The result of this call is not read here; it reaches state and events through
            // collectOrder.
            orderRepository.placeKlarnaOrder(
                cart = it.cart,
                paymentMethodCategory = paymentMode,
                token = token,
                journeyAwareEntryPointEar = false
            )
    }

    fun dispatch(action: PaymentState) {
        viewModelScope.launchSafe {
            when (action) {
                is PaymentState.CompletePayment -> submitPayment(action.paymentMode, action.token)
                // This also clears data and reloads it; submitPayment does nothing until it has loaded.
                PaymentState.Incomplete -> {
                    resetSession()
                    getData()
                }
            }
        }
    }

    /**
     * Only Error actions change state: the message becomes a failure in order, and the next order
     * state from the repository replaces it.
     */
    fun reportError(action: PaymentViewListener.Action) {
        when (action) {
            is PaymentViewListener.Action.Error -> mutableState.update {
                it.copy(
                    order = Throwable(action.errorMessage).failure()
                )
            }

            else -> {}
        }
    }
}
