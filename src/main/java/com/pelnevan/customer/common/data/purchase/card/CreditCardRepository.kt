/*
 * Keeps one state flow of saved payment cards, refreshed through the payment details controller. A
 * fetch first moves the current state to loading, then stores either the returned cards as success
 * or the error applied to the current state. Source-based lookups choose between the cached value
 * and a fresh fetch.
 */
package com.pelnevan.customer.common.data.purchase.card

import com.gartetra.asw.consumer2.network.model.order.PaymentsDetailsResponse
import com.gartetra.asw.consumer2.network.network.ApiManager
import com.pelnevan.customer.common.data.datasource.network.unwrapOrThrow
import com.pelnevan.customer.common.domain.datatypes.UiState
import com.pelnevan.customer.common.domain.datatypes.success
import com.pelnevan.customer.common.domain.datatypes.withFailure
import com.pelnevan.customer.common.entities.sorce.DataSource
import com.pelnevan.customer.common.ext.updateState
import com.pelnevan.customer.common.ext.catchSuspend
import kotlinx.coroutines.flow.MutableStateFlow
import kotlinx.coroutines.flow.StateFlow
import kotlinx.coroutines.flow.asStateFlow

// Holds the saved payment cards and loads them from the payment details endpoint.
class CreditCardRepository(
    private val apiManager: ApiManager
) {
    private val cardsState = MutableStateFlow<UiState<List<PaymentsDetailsResponse.Payment>>>(UiState.Empty)
    private val cards: StateFlow<UiState<List<PaymentsDetailsResponse.Payment>>> = cardsState.asStateFlow()

    /**
     * A getter, so the controller is read from apiManager on every access rather than once.
     */
    private val paymentController get() = apiManager.paymentDetailsController

    /**
     * A missing body or missing payments list yields an empty list. Errors are rethrown after the
     * state is updated, so callers must handle them.
     */
    suspend fun fetchCards(): List<PaymentsDetailsResponse.Payment> {
        return catchSuspend(
            block = {
                cardsState.updateState { it.toLoading() }

                val response = paymentController.getPaymentDetailsList("current", true)
                val cards = response.unwrapOrThrow()?.payments.orEmpty()

                cardsState.emit(success(cards))
                cards
            },
            onError = { e ->
                cardsState.emit(cardsState.value.withFailure(e))
                throw e
            }
        )
    }

    // Idle falls back to the network when nothing is cached; Loading only reads the cache.
    suspend fun fetchCardsForSource(source: DataSource): List<PaymentsDetailsResponse.Payment>? {
        return when (source) {
            DataSource.Idle -> getCachedCards() ?: fetchCards()
            DataSource.Loading -> getCachedCards()
            // Both states always go to the network, so a previous failure is retried and a loaded
            // list is refreshed.
            DataSource.Success,
            DataSource.Failure -> fetchCards()
        }
    }

    fun getCachedCards(): List<PaymentsDetailsResponse.Payment>? = cardsState.value.dataValue()
}
