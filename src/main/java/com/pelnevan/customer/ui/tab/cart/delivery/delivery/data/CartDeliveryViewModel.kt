/*
 * Holds the cart delivery screen's state and confirms the cart's delivery address. confirmDelivery
 * shows a loading status, then asks the set-address use case to accept that address. On success it
 * reports an analytics event and emits a one-time navigation event; otherwise it opens a
 * validation sheet showing the address. Every state change goes through updateState, and errors
 * passed to onError become an error status.
 */
package com.pelnevan.customer.ui.tab.cart.delivery.delivery.data

import analytics.CartAnalyticsEvent
import androidx.lifecycle.ViewModel
import com.gartetra.asw.consumer2.network.model.address.Address
import com.gartetra.asw.consumer2.network.model.cart.Cart
import dagger.hilt.android.lifecycle.HiltViewModel
import deliverystate.CartDeliveryUiState
import deliverystate.DeliveryConfirmed
import javax.inject.Inject
import kotlinx.coroutines.flow.MutableSharedFlow
import kotlinx.coroutines.flow.MutableStateFlow
import kotlinx.coroutines.flow.asSharedFlow
import kotlinx.coroutines.flow.asStateFlow
import kotlinx.coroutines.flow.update
import uistatus.Idle
import uistatus.Loading
import uistatus.NavigationEvent
import uistatus.Success
import uistatus.errorStatus

@HiltViewModel
class CartDeliveryViewModel @Inject constructor(
    private val setDeliveryAddressUseCase: SetDeliveryAddressUseCase,
    private val reportAnalyticsUseCase: ReportAnalyticsUseCase,
) : ViewModel() {

    private val _uiState = MutableStateFlow(CartDeliveryUiState())
    val uiState = _uiState.asStateFlow()

    /**
     * With no replay or buffer, an event emitted while nothing collects is dropped, so the screen
     * must already be collecting before confirmDelivery runs.
     */
    private val _uiEffect = MutableSharedFlow<NavigationEvent>()
    val uiEffect = _uiEffect.asSharedFlow()

    suspend fun confirmDelivery() {
        safeCall(
            block = {
                updateState { it.copy(status = Loading()) }

                val address = _uiState.value.cartState.data?.cart?.deliveryAddress

                if (isDeliveryAddressValid()) {
                    uiState.value.cartState.data?.cart?.let {
                        reportAnalyticsUseCase.invoke(CartAnalyticsEvent(it, false))
                    }
                    updateState { it.copy(status = Success(Unit)) }

                    _uiEffect.emit(NavigationEvent(DeliveryConfirmed))
                } else {
                    // Let the user review the address before continuing
                    updateState {
                        // The status is set to Success here too, so the loading indicator ends
                        // even though delivery was not confirmed.
                        it.copy(
                            showValidationSheet = true,
                            validationAddress = address,
                            status = Success(Unit),
                        )
                    }
                }
            },
            onError = { error ->
                updateState { it.copy(status = errorStatus(error)) }
            },
        )
    }

    suspend fun dismissErrors() {
        updateState { it.copy(status = Idle) }
    }

    suspend fun dismissValidationSheet() {
        updateState { it.copy(showValidationSheet = false) }
    }

    suspend fun updateState(transform: suspend (CartDeliveryUiState) -> CartDeliveryUiState) {
        // update retries the transform in a compare-and-set loop under contention, so a transform
        // may run more than once and should have no side effects.
        _uiState.update { transform(it) }
    }

    private suspend fun isDeliveryAddressValid(): Boolean {
        // Missing state data or a missing cart counts as invalid, which sends confirmDelivery to
        // the validation sheet.
        val cart = _uiState.value.cartState.data?.cart ?: return false
        return checkDefaultAddress(cart, false, cart.deliveryAddress)
    }

    private suspend fun checkDefaultAddress(
        cart: Cart?,
        setAsDefault: Boolean,
        address: Address?,
    ): Boolean {
        if (cart == null || address == null) return false
        // The use case's Boolean result is the validity answer; isDeliveryAddressValid always
        // passes false for setAsDefault.
        return setDeliveryAddressUseCase.invoke(cart, address, setAsDefault)
    }
}
