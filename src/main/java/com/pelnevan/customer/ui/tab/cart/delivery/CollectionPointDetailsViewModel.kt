/*
 * Follows one named store in the collection-point repository's stream and mirrors it into UI
 * state, then lets the user pick that store as the cart's collection point. Each repository
 * emission recomputes express eligibility into a field that selectCollectionPoint reads later.
 * Selecting a store picks a delivery mode, calls the cart repository, re-fetches the cart on
 * success, and reports progress, success and errors through the same state flow.
 */
package com.pelnevan.customer.ui.tab.cart.delivery

import androidx.lifecycle.ViewModel
import androidx.lifecycle.viewModelScope

import com.gartetra.asw.consumer2.network.model.store.StoreStock
import com.gartetra.asw.consumer2.network.model.store.StoreStockCartEntries
import com.gartetra.asw.consumer2.network.model.store.StoreStockFinderCart
import com.pelnevan.customer.common.data.CollectionPointRepository
import com.pelnevan.customer.common.data.ViewState
import com.pelnevan.customer.common.data.purchase.cart.CartRepository
import com.pelnevan.customer.common.data.purchase.cart.isSuccess
import com.pelnevan.customer.common.data.purchase.cart.toUiError
import com.pelnevan.customer.common.entities.product.isOutOfStock
import com.pelnevan.customer.common.entities.sorce.DataSource
import com.pelnevan.customer.common.ext.catchSuspendIgnoring
import com.pelnevan.customer.common.ui.composables.StateHolder
import com.pelnevan.customer.common.utils.UiError

import kotlinx.coroutines.flow.MutableStateFlow
import kotlinx.coroutines.flow.StateFlow
import kotlinx.coroutines.flow.asStateFlow
import kotlinx.coroutines.flow.update
import kotlinx.coroutines.launch

class CollectionPointDetailsViewModel(
    storeName: String,
    private val storeRepository: CollectionPointRepository,
    private val cartRepository: CartRepository,
) : ViewModel(), StateHolder {

    private val mutableState = MutableStateFlow(CollectionPointDetailsUiState())
    override val state: StateFlow<CollectionPointDetailsUiState> = mutableState.asStateFlow()

    /**
     * True only when the named store exists, allows express pickup, and has no out-of-stock entry.
     */
    private var expressEligible = false

    init {
        collectStoreState(storeName)
    }

    override fun refresh() {
        // Clears only the error; fresh data arrives through the repository stream.
        mutableState.update { it.copy(error = null) }
    }

    private fun collectStoreState(storeName: String) {
        viewModelScope.launch {
            storeRepository.state.collect { value ->
                val successState = value as? ViewState.SuccessState
                // Takes the first store whose name matches exactly; loading and error states yield
                // null entries, so the shown store is cleared.
                val entries = (successState?.data as StoreStockFinderCart?)
                    ?.stores?.find { it.store?.name == storeName }
                val store = entries?.store

                expressEligible = entries != null
                        && store != null
                        && store.pickupExpressEligible == true
                        && allEntriesInStock(entries)

                mutableState.update {
                    // If a store allows express pickup but one entry is out of stock,
                    // expressEligible is false and canEnableExpressDelivery is true; once every
                    // entry is in stock, both values flip.
                    it.copy(
                        store = entries?.store,
                        canEnableExpressDelivery = entries?.store?.pickupExpressEligible == true
                                && !expressEligible,
                        isInProgress = value is ViewState.LoadingState,
                        error = (value as? ViewState.ErrorState)?.uiError
                    )
                }
            }
        }
    }

    private fun allEntriesInStock(entries: StoreStockCartEntries): Boolean {
        // A missing entry list counts as all in stock.
        return entries.entriesWithStock?.all { !it.stock.isOutOfStock } ?: true
    }

    fun selectCollectionPoint() {
        // Without a loaded store or its mode list, this returns silently with no error.
        val store: StoreStock = mutableState.value.store ?: return
        val deliveryModeData = store.deliveryModeDataForLocationType ?: return
        val storeName = store.name
        // Prefer express (when eligible), then standard, and fall back to collection point
        val deliveryMode = (if (expressEligible) {
            deliveryModeData.find { it.key == "EXPRESS" }
                ?: deliveryModeData.find { it.key == "STANDARD" }
        } else {
            deliveryModeData.find { it.key == "STANDARD" }
        }) ?: deliveryModeData.find { it.key == "COLLECTIONPOINT" }
        val code = deliveryMode?.value?.code

        if (storeName != null && code != null) {
            viewModelScope.launch {
                mutableState.update { it.copy(isInProgress = true) }

                // The collection-point mode is set from the store stock object; express and
                // standard are set by store name.
                val result = when (deliveryMode?.key) {
                    "COLLECTIONPOINT" -> cartRepository.setCollectionPointByStock(code, store)
                    else -> cartRepository.setCollectionPointByName(code, storeName)
                }

                if (result.isSuccess()) {
                    catchSuspendIgnoring {
                        cartRepository.fetchCart(DataSource.Success)
                    }
                }

                mutableState.update {
                    it.copy(
                        isInProgress = false,
                        didSelectCollectionPoint = result.isSuccess(),
                        error = result.toUiError()
                    )
                }
            }
        } else {
            // Reached when the store has no name or the chosen mode has no code, including when no
            // key matched.
            mutableState.update { it.copy(error = UiError()) }
        }
    }
}
