package com.pelnevan.customer.common.data.purchase.card

import com.gartetra.asw.consumer2.network.network.ApiManager
import com.pelnevan.customer.common.data.datasource.network.unwrapOrThrow
import com.pelnevan.customer.common.domain.datatypes.UiState
import com.pelnevan.customer.common.domain.datatypes.success
import com.pelnevan.customer.common.domain.datatypes.withFailure
import com.pelnevan.customer.common.entities.sorce.DataSource2
import com.pelnevan.customer.common.ext.updateState
import com.pelnevan.customer.common.ext.withErrorHandling
import kotlinx.coroutines.flow.MutableStateFlow
import kotlinx.coroutines.flow.StateFlow
import kotlinx.coroutines.flow.asStateFlow

// Holds the saved payment cards and loads them from the payment details endpoint.
class CreditCardRepository(
    private val apiManager: ApiManager
) {
    private val cardsState = MutableStateFlow<UiState<List<PaymentDetails>>>(UiState.Empty.EMPTY)
    private val cards: StateFlow<UiState<List<PaymentDetails>>> = cardsState.asStateFlow()

    /**
     * Looked up from apiManager on every access, not stored.
     */
    private val paymentController get() = apiManager.getPaymentDetailsController()

    /**
     * Marks the state loading before the call. A null body or null payment list is stored as an
     * empty success, not a failure. On error the failure is applied to the current state and the
     * exception is rethrown, so callers still see it.
     */
    suspend fun fetchCards(): List<PaymentDetails> {
        return withErrorHandling(
            block = {
                cardsState.updateState { it.toLoading() }

                val response = paymentController.getPaymentDetailsList("current", true)
                val cards = unwrapOrThrow(response)?.payments.orEmpty()

                cardsState.emit(cards.success())
                cards
            },
            onFailure = { e ->
                cardsState.emit(cardsState.value.withFailure(e))
                throw e
            }
        )
    }

    // Idle falls back to the network when nothing is cached; Loading only reads the cache.
    suspend fun fetchCardsForSource(source: DataSource2): List<PaymentDetails>? {
        return when (source) {
            DataSource2.Idle -> getCachedCards() ?: fetchCards()
            DataSource2.Loading -> getCachedCards()
            DataSource2.Success,
            DataSource2.Failure -> fetchCards()
        }
    }

    /**
     * Reads the current state only and never starts a request.
     */
    fun getCachedCards(): List<PaymentDetails>? = cardsState.value.dataValue
}
