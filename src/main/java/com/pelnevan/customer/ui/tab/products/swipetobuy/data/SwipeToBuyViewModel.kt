/*
 * Drives a single-product quick-purchase sheet. A state flow holds the loaded user and
 * swipe-to-buy data along with loading and error status. A replaying event flow carries one-off
 * payment outcomes to the UI. Every UI action goes through dispatch, which launches the matching
 * suspend handler in viewModelScope. Handlers read the current state, call the repositories and
 * write new state through emit. Order results arrive separately from the order repository's state
 * flow, which is collected for the ViewModel's lifetime and mapped into both state and events.
 */
package com.pelnevan.customer.ui.tab.products.swipetobuy.data

import androidx.lifecycle.ViewModel
import androidx.lifecycle.viewModelScope

import com.gartetra.asw.consumer2.network.model.address.Address
import com.gartetra.asw.consumer2.network.model.cart.Cart
import com.gartetra.asw.consumer2.network.model.order.PaymentsDetailsResponse
import com.gartetra.asw.consumer2.network.model.order.delivery.DeliveryMode
import com.gartetra.asw.consumer2.network.model.product.Product
import com.pelnevan.customer.common.data.analytics.AnalyticsRepository
import com.pelnevan.customer.common.data.order.OrderRepository
import com.pelnevan.customer.common.data.purchase.swipetobuy.SwipeToBuyRepository
import com.pelnevan.customer.common.data.user.UserRepository
import com.pelnevan.customer.common.domain.datatypes.UIEvent
import com.pelnevan.customer.common.domain.datatypes.UiState
import com.pelnevan.customer.common.domain.datatypes.wrapEvent
import com.pelnevan.customer.common.entities.analytics.events.AnalyticsEvent
import com.pelnevan.customer.common.entities.analytics.events.checkout.checkoutStartedEvent
import com.pelnevan.customer.common.entities.error.requireNonNullOrThrow
import com.pelnevan.customer.common.entities.purchase.order.OrderOutcome
import com.pelnevan.customer.common.entities.purchase.payment.PaymentMethod
import com.pelnevan.customer.common.entities.purchase.swipetobuy.SwipeToBuy
import com.pelnevan.customer.common.domain.datatypes.success
import com.pelnevan.customer.common.entities.sorce.DataSource
import com.pelnevan.customer.common.ext.catchSuspend
import com.pelnevan.customer.common.ext.catchOrNull
import com.pelnevan.customer.common.ext.ignoreErrors
import com.pelnevan.customer.common.ext.launchSafe

import kotlinx.coroutines.coroutineScope
import kotlinx.coroutines.delay
import kotlinx.coroutines.flow.MutableSharedFlow
import kotlinx.coroutines.flow.MutableStateFlow
import kotlinx.coroutines.flow.asSharedFlow
import kotlinx.coroutines.flow.asStateFlow
import kotlinx.coroutines.flow.collect
import kotlinx.coroutines.flow.onEach

/**
 * product is fixed for the ViewModel's lifetime; it seeds the initial state and is passed to every
 * getSwipeToBuy load.
 */
class SwipeToBuyViewModel(
    private val product: Product,
    private val swipeToBuyRepository: SwipeToBuyRepository,
    private val userRepository: UserRepository,
    private val orderRepository: OrderRepository,
    private val analyticsRepository: AnalyticsRepository
) : ViewModel() {

    private val mutableState = MutableStateFlow(SwipeToBuyState(product))
    val state = mutableState.asStateFlow()

    /**
     * With replay = 1, the most recent event is handed again to any collector that subscribes
     * after it was emitted.
     */
    private val mutableEvents = MutableSharedFlow<UIEvent<PaymentOutcome>>(replay = 1)
    val events = mutableEvents.asSharedFlow()
    private val currentState get() = mutableState.value

    init {
        // initial load
        dispatch(SwipeToBuyAction.Skip)
        // The load and the order collector run as separate coroutines, so which of them first
        // changes state is not fixed.
        viewModelScope.launchSafe { collectOrderState() }
    }

    /**
     * Returns at once, and each action runs in its own coroutine. Two quick actions can therefore
     * interleave at their suspension points and both read the same currentState.
     */
    fun dispatch(action: SwipeToBuyAction) {
        when (action) {
            is SwipeToBuyAction.SelectAddress -> viewModelScope.launchSafe { selectAddress(action.address) }
            is SwipeToBuyAction.SelectDeliveryMode -> viewModelScope.launchSafe { selectDeliveryMode(action.deliveryMode) }
            is SwipeToBuyAction.SelectCard -> viewModelScope.launchSafe { selectCard(action.card) }
            // Dismiss places the order through purchase.
            SwipeToBuyAction.Dismiss -> viewModelScope.launchSafe { purchase() }

            // initial load
            SwipeToBuyAction.Skip -> viewModelScope.launchSafe { getSwipeToBuy() }
            // Refresh releases any loaded cart and resets the sheet, while Retry clears the error.
            SwipeToBuyAction.Refresh -> viewModelScope.launchSafe { dismissSheet() }
            SwipeToBuyAction.Retry -> viewModelScope.launchSafe { dismissError() }
        }
    }

    /**
     * The read and the write are not atomic, because the reducer runs on the value read at call
     * time. For example, if two handlers both read state S, the second write replaces the first
     * one's change.
     */
    suspend fun emit(reducer: suspend SwipeToBuyState.() -> SwipeToBuyState) {
        mutableState.emit(currentState.reducer())
    }

    private suspend fun getSwipeToBuy() =
        catchSuspend(
            {
                // coroutineScope makes a failure in any of these calls reach the error branch,
                // which stores it with GetSwipeToBuyErrorUpdate.
                coroutineScope {
                    emit { copy(data = UiState.Loading()) }
                    val swipeToBuy = swipeToBuyRepository.getSwipeToBuy(product)
                    // A missing user becomes an exception here and is handled like a failed
                    // repository call.
                    val user = userRepository.getUser(DataSource.Idle).requireNonNullOrThrow()
                    emit { copy(data = success(SwipeToBuyData(user = user, swipeToBuy = swipeToBuy))) }
                    // Analytics runs only after the success state is set, and its errors are
                    // swallowed, so tracking cannot turn a loaded sheet into an error.
                    ignoreErrors { analyticsRepository.trackEvent(AnalyticsEvent.checkoutStartedEvent(swipeToBuy.cart, true)) }
                }
            },
            { error -> emit(GetSwipeToBuyErrorUpdate(error, this)) }
        )

    /**
     * Handles each emitted order state in order and suspends for as long as the repository flow
     * keeps emitting.
     */
    private suspend fun collectOrderState() {
        orderRepository
            .state
            .onEach { handleOrder(it) }
            .collect()
    }

    /**
     * Events come only from Data results, and an ExternalPayment without a paymentUrl emits no
     * event at all.
     */
    private suspend fun handleOrder(result: UiState<OrderOutcome>) {
        when (result) {
            is UiState.Data -> {
                when (val outcome = result.value) {
                    is OrderOutcome.ExternalPayment -> {
                        val url = outcome.order.paymentUrl
                        if (url != null) {
                            mutableEvents.emit(wrapEvent(PaymentOutcome.ExternalPayment(url, outcome.provider)))
                        }
                    }
                    is OrderOutcome.Paid -> mutableEvents.emit(wrapEvent(PaymentOutcome.Cancelled))
                    else -> Unit
                }
            }
            else -> Unit
        }
        // Every result, including loading and error states, still updates state, with the order
        // mapped out of the outcome.
        emit(HandleOrderUpdate(result.map { it.order }))
    }

    private suspend fun dismissError() {
        // A null value here means no data was loaded, so the sheet itself is closed rather than
        // only the error being cleared.
        when (val currentData = currentState.data.valueOrNull()) {
            // no data loaded
            null -> {
                emit(dismissErrorUpdate)
                // wait a bit before dismissing the sheet
                delay(400)
                // Refresh is dispatched as a new coroutine, so dismissError returns without
                // waiting for the sheet to close.
                dispatch(SwipeToBuyAction.Refresh)
            }
            // data is loaded, only the error is cleared
            else -> emit(dismissErrorWith(currentData))
        }
    }

    /**
     * Releases the loaded cart, if any, then resets the state and notifies the UI.
     */
    private suspend fun dismissSheet() {
        currentState.data.dataValue()?.let {
            // catchOrNull drops any release failure, so the reset and the event below still
            // happen.
            catchOrNull { swipeToBuyRepository.releaseCart(it.swipeToBuy.cart) }
        }
        emit(dismissSheetUpdate)
        mutableEvents.emit(wrapEvent(PaymentOutcome.Failed))
    }

    private suspend fun selectDeliveryMode(deliveryMode: DeliveryMode) {
        updateCartField { swipeToBuyRepository.selectDeliveryMode(deliveryMode, this) }
        // Reads state after updateCartField returns, so after a success it logs the cart stored by
        // UpdateCartFieldSuccess.
        logCartEvent(SelectDeliveryModeToDeliveryEvent)
    }

    private suspend fun selectAddress(address: Address) {
        updateCartField { swipeToBuyRepository.selectAddress(address, this) }
    }

    private suspend fun selectCard(card: PaymentsDetailsResponse.Payment) {
        // Selecting a card changes only the local state; no repository call is made.
        val swipeToBuy = currentState.data.map { it.copy(swipeToBuy = it.swipeToBuy.copy(selectedCard = card)) }
        emit(SelectCardDataUpdate(swipeToBuy))
        delay(200)
        mutableEvents.emit(wrapEvent(PaymentOutcome.Completed))
        logCartEvent(SelectCardToCartEvent)
    }

    /**
     * The result of placeOrderWithToken is not used here, and state changes only on failure
     * through PurchaseErrorUpdate. Missing data throws inside the block and is reported the same
     * way.
     */
    private suspend fun purchase() {
        catchSuspend(
            block = {
                val data = currentState.data.dataValue().requireNonNullOrThrow()

                orderRepository.placeOrderWithToken(
                    cart = data.swipeToBuy.cart,
                    paymentMethod = PaymentMethod.WorldPay,
                    paymentInfo = data.swipeToBuy.selectedCard.id,
                    journeyAwareEntryPointEar = true
                )
            },
            onError = { emit(PurchaseErrorUpdate(it)) }
        )
    }

    /**
     * Requires loaded data. Without it, requireNonNullOrThrow throws before the loading update,
     * and only UpdateCartFieldFailure is emitted. updateBlock receives the current SwipeToBuy as
     * its receiver and returns its replacement, which is stored together with the existing data.
     */
    private suspend fun updateCartField(updateBlock: suspend SwipeToBuy.() -> SwipeToBuy) {
        catchSuspend(
            block = {
                val currentData = currentState.data.dataValue().requireNonNullOrThrow()
                emit(UpdateCartFieldLoading())
                val swipeToBuy = updateBlock(currentData.swipeToBuy)
                emit(UpdateCartFieldSuccess(currentData, swipeToBuy))
                delay(200)
                mutableEvents.emit(wrapEvent(PaymentOutcome.Completed))
            },
            onError = {
                emit(UpdateCartFieldFailure(it))
            }
        )
    }

    /**
     * state.value is the same value as currentState. If no cart is loaded, nothing is tracked, and
     * tracking errors are ignored.
     */
    private fun logCartEvent(eventMapper: Cart.() -> AnalyticsEvent) {
        state.value
            .data
            .dataValue()
            ?.swipeToBuy
            ?.cart
            ?.let { ignoreErrors { analyticsRepository.trackEvent(eventMapper(it)) } }
    }
}
