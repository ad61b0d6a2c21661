/*
 * Drives a hosted payment page through one state flow and one event flow. At creation, three
 * coroutines run in parallel, and each writes only its own field of the shared mutableState. One
 * fetches the page data and a WebView client and stores either success or a screen-level failure
 * in data. One mirrors the payment status into payment, and one copies each order state into order
 * while emitting Canceled or OnPaymentCompleted events. dispatch handles ClearErrorsAction by
 * resetting failed fields to Empty.
 */
package com.pelnevan.customer.ui.tab.cart.payment.web.data

import android.webkit.WebViewClient
import androidx.lifecycle.ViewModel
import androidx.lifecycle.viewModelScope
import com.pelnevan.customer.common.data.order.OrderRepository
import com.pelnevan.customer.common.data.purchase.payment.CombinedPaymentDataSource
import com.pelnevan.customer.common.domain.datatypes.UiState
import com.pelnevan.customer.common.domain.datatypes.failure
import com.pelnevan.customer.common.domain.datatypes.success
import com.pelnevan.customer.common.entities.error.AppException
import com.pelnevan.customer.common.entities.error.UIError
import com.pelnevan.customer.common.entities.purchase.order.OrderOutcome
import com.pelnevan.customer.common.entities.purchase.payment.PaymentMethod
import com.pelnevan.customer.common.ext.launchSafe
import kotlinx.coroutines.flow.update
import kotlinx.coroutines.flow.MutableSharedFlow
import kotlinx.coroutines.flow.MutableStateFlow
import kotlinx.coroutines.flow.SharedFlow
import kotlinx.coroutines.flow.StateFlow
import kotlinx.coroutines.flow.asSharedFlow
import kotlinx.coroutines.flow.asStateFlow
import kotlinx.coroutines.launch

/**
 * CartPaymentWebViewViewModel
 *
 * Drives web/hosted payment inside a WebView, including:
 * - Fetching the payment URL via [CombinedPaymentDataSource].
 * - Exposing a [WebViewClient] for the payment page.
 * - Listening to global order outcomes (Paid/Canceled) and emitting one-off events.
 * - Managing loading and error presentation for both hosted payment and order confirmation.
 */

class CartPaymentWebViewViewModel(
    private val provider: PaymentMethod,
    private val rawUrl: String,
    private val showProgress: Boolean,
    private val orderRepository: OrderRepository,
    private val paymentRepository: CombinedPaymentDataSource,
) : ViewModel() {

    /**
     * Holds three independent sections, data, payment and order, that concurrent coroutines update
     * one field at a time.
     */
    private val mutableState = MutableStateFlow(CartPaymentWebViewViewUIState())

    val stateFlow: StateFlow<CartPaymentWebViewViewUIState> = mutableState.asStateFlow()

    /**
     * No replay or buffer: emit suspends until current collectors take the event, and an event
     * emitted with no collector is dropped.
     */
    private val mutableEvents = MutableSharedFlow<PaymentWebViewEvent>()

    val events: SharedFlow<PaymentWebViewEvent> = mutableEvents.asSharedFlow()

    /**
     * setupLoading and setupOrder keep collecting until their flows complete or viewModelScope is
     * cancelled.
     */
    init {
        viewModelScope.launchSafe { loadData() }
        viewModelScope.launchSafe { setupLoading() }
        viewModelScope.launch { setupOrder() }
    }

    /**
     * Runs asynchronously, so the state changes only after dispatch has returned.
     */
    fun dispatch(action: PaymentWebAction) {
        viewModelScope.launchSafe {
            when (action) {

                PaymentWebAction.ClearErrorsAction -> resetFailures()

                else -> {}
            }
        }
    }

    /**
     * Compare-and-set loop that rereads and retries if another coroutine changed the state in
     * between, so concurrent loading or order writes are not overwritten; non-failure values,
     * including Loading, are kept.
     */
    private fun resetFailures() {
        do {
            val state = mutableState.value
            val data =
                if (state.data.isFailure) UiState.Empty else state.data
            val order =
                if (state.order.isFailure) UiState.Empty else state.order
            val payment =
                if (state.payment.isFailure) UiState.Empty else state.payment

        } while (!mutableState.compareAndSet(
                state,
                state.copy(data = data, order = order, payment = payment)
            )
        )
    }

    /**
     * Success needs both a page result and a client; if either is null, an Unknown error with
     * Screen presentation is stored instead.
     */
    private suspend fun loadData() {
        val data = paymentRepository.startPayment(
            paymentProvider = provider,
            cartId = rawUrl,
            privateId = showProgress
        )
        val client = paymentRepository.createWebViewClient(paymentProvider = provider)
        if (data == null || client == null) {
            do {
                val error = AppException.Unknown()
                val state = mutableState.value
                val value = state.copy(
                    data = error.failure(presentation = UIError.Presentation.Screen)
                )
            } while (!mutableState.compareAndSet(state, value))
            return
        }
        val webViewData = PaymentWebViewData(data, client)
        do {
            val state = mutableState.value
            val value = state.copy(data = success(webViewData))
        } while (!mutableState.compareAndSet(state, value))
    }

    //region -- loading ---
    suspend fun setupLoading() {
        // Each true sets payment to Loading and each false sets it to Empty, which also clears a
        // payment failure.
        paymentRepository.paymentStatusFlow().collect { loading ->
            do {
                val state = mutableState.value
                val payment = if (loading)
                    UiState.Loading() else UiState.Empty
            } while (!mutableState.compareAndSet(state, state.copy(payment = payment)))
        }
    }
    //endregion -- loading ---

    //region -- order ---
    suspend fun setupOrder() {
        // The event is emitted before the order field is updated, and emit can suspend, so the
        // stored order may briefly lag the event.
        orderRepository.state
            .collect { state ->
                when {
                    state is UiState.Data && state.value is OrderOutcome.Canceled ->
                        mutableEvents.emit(
                            PaymentWebViewEvent.Canceled(
                                order = state.value.order
                            )
                        )

                    state is UiState.Data && state.value is OrderOutcome.Paid ->
                        mutableEvents.emit(
                            PaymentWebViewEvent.OnPaymentCompleted(
                                order = state.value.order
                            )
                        )

                    else -> {} // ignore
                }
                // Every order state, including loading and failure, is stored unchanged.
                mutableState.update { it.copy(order = state) }
            }
    }
    //endregion -- order ---

}
