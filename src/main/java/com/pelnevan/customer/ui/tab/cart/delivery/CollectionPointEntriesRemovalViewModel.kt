/*
 * Shows which cart entries are out of stock at one named collection point, and lets the user
 * either keep them with standard delivery or remove them and use express delivery. The collector
 * mirrors the collection point repository's state into this UI state and remembers the matching
 * store in storeStock. Both actions read that remembered store, so they can only call the cart
 * repository after a success state listing the store has arrived; until then they just set a
 * generic error. Each action sets isInProgress, awaits the cart repository, publishes the result
 * and refetches the cart after a successful selection.
 */
package com.pelnevan.customer.ui.tab.cart.delivery

import androidx.lifecycle.ViewModel
import androidx.lifecycle.viewModelScope
import com.gartetra.asw.consumer2.network.model.store.StoreStock
import com.gartetra.asw.consumer2.network.model.store.StoreStockFinderCart
import com.pelnevan.customer.common.data.CollectionPointRepository
import com.pelnevan.customer.common.data.ViewState
import com.pelnevan.customer.common.data.purchase.cart.CartRepository
import com.pelnevan.customer.common.data.purchase.cart.isSuccess
import com.pelnevan.customer.common.data.purchase.cart.toUiError
import com.pelnevan.customer.common.entities.product.defaultSkuOrCode
import com.pelnevan.customer.common.entities.product.isOutOfStock
import com.pelnevan.customer.common.entities.sorce.DataSource
import com.pelnevan.customer.common.ext.catchSuspendIgnoring
import com.pelnevan.customer.common.ui.composables.StateHolder
import com.pelnevan.customer.common.utils.UiError
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.flow.MutableStateFlow
import kotlinx.coroutines.flow.StateFlow
import kotlinx.coroutines.flow.asStateFlow
import kotlinx.coroutines.flow.update
import kotlinx.coroutines.launch

class CollectionPointEntriesRemovalViewModel(
	storeName: String,
	private val collectionPointFinderRepository: CollectionPointRepository,
	private val cartRepository: CartRepository,
) : ViewModel(), StateHolder {

	/**
	 * Set only inside the collector when a store named storeName is found, so it keeps the last
	 * match even if later states no longer list that store.
	 */
	private var storeStock: StoreStock? = null

	private val mutableState = MutableStateFlow(CollectionPointEntriesRemovalUiState())
	override val state: StateFlow<CollectionPointEntriesRemovalUiState> = mutableState.asStateFlow()

	init {
		collectStoreState(storeName)
	}

	/**
	 * Only clears the error; the repository is not reloaded.
	 */
	override fun refresh() {
		mutableState.update {
			it.copy(error = null)
		}
	}

	private fun collectStoreState(storeName: String){
		viewModelScope.launch(Dispatchers.Default) {
			collectionPointFinderRepository.state.collect { viewState ->
				mutableState.update {
					// Each emission rebuilds entries, progress and error together. A loading
					// state, an error state or a success without this store gives an empty list;
					// for example, an error state yields entries empty, isInProgress false and
					// that state's uiError.
					it.copy(
						entries = ((viewState as? ViewState.SuccessState)?.data as? StoreStockFinderCart)?.stores?.find { storeStockCartEntries -> storeStockCartEntries.store?.name == storeName }?.let { storeStockCartEntries ->
							// Remember the matching store for the delivery mode selection
							storeStock = storeStockCartEntries.store
							// Only entries not in stock there are kept (the ones to remove for express); entries with no
							// product are dropped too.
							storeStockCartEntries.entriesWithStock?.mapNotNull { productWithStock ->
								val (entry, stock) = productWithStock
								entry?.product?.takeIf { stock.isOutOfStock }
							}
						} ?: emptyList(),
						isInProgress = viewState is ViewState.LoadingState,
						error = (viewState as? ViewState.ErrorState)?.uiError
					)
				}
			}
		}
	}

	fun keepEntriesAndSelectStandardDelivery() {
		val selectedCollectionPointName = storeStock?.name
		// If the store or its "STANDARD" mode is missing, nothing is sent and the else branch
		// reports a generic error.
		val standardDeliveryCode = storeStock?.deliveryModeDataForLocationType?.find { it.key == "STANDARD" }?.value?.code
		if (selectedCollectionPointName != null && standardDeliveryCode != null) {
			viewModelScope.launch {
				mutableState.update { it.copy(isInProgress = true) }
				val selectDeliveryModeResult = cartRepository.setCollectionPointByName(standardDeliveryCode, selectedCollectionPointName)
				mutableState.update {
					it.copy(
						didSelectCollectionPoint = selectDeliveryModeResult is CartRepository.CartResult.Success,
						isInProgress = false,
						error = selectDeliveryModeResult.toUiError()
					)
				}
				// The cart is refetched only after a successful selection, once the state already
				// shows the result.
				if(selectDeliveryModeResult.isSuccess()){
					catchSuspendIgnoring { cartRepository.fetchCart(DataSource.Success) }
				}
			}
		} else {
			mutableState.update { it.copy(error = UiError()) }
		}
	}

	fun removeEntriesAndSelectExpressDelivery() {
		val selectedCollectionPointName = storeStock?.name
		val expressDeliveryCode = storeStock?.deliveryModeDataForLocationType?.find { it.key == "EXPRESS" }?.value?.code
		if (selectedCollectionPointName != null && expressDeliveryCode != null) {
			// Codes are taken from the current entries before launching; products with no code are
			// skipped.
			val productsCodes = mutableState.value.entries.mapNotNull { product ->
				product.defaultSkuOrCode
			}
			viewModelScope.launch {
				mutableState.update { it.copy(isInProgress = true) }
				val removeEntriesResult = cartRepository.removeEntries(productsCodes)
				// On a failed removal the delivery mode is left untouched and
				// didSelectCollectionPoint keeps its previous value.
				if(removeEntriesResult.isSuccess().not()){
					mutableState.update {
						it.copy(
							isInProgress = false,
							error = removeEntriesResult.toUiError()
						)
					}
				} else{
					// Express is selected only after the out-of-stock entries were removed.
					val selectDeliveryModeResult = cartRepository.setCollectionPointByName(expressDeliveryCode, selectedCollectionPointName)
					mutableState.update {
						it.copy(
							didSelectCollectionPoint = selectDeliveryModeResult is CartRepository.CartResult.Success,
							isInProgress = false,
							error = selectDeliveryModeResult.toUiError()
						)
					}
					if(selectDeliveryModeResult.isSuccess()){
						catchSuspendIgnoring { cartRepository.fetchCart(DataSource.Success) }
					}
				}
			}
		} else {
			mutableState.update { it.copy(error = UiError()) }
		}
	}
}
