/*
 * A view model for a collection point details screen. dispatch launches each action in
 * viewModelScope and routes it to a suspend handler. Handlers update the injected MutableStateFlow
 * by copying its current value and replacing the store or actionState field, and they emit
 * one-shot results on the shared effects flow. getStore fills the store field, and addToCart later
 * reads it back with getOrNull, so adding to the cart relies on an earlier successful store load.
 * Each of the three handlers passes its body, an error lambda and false to withErrorHandling.
 */
package com.pelnevan.customer.ui.collectionpoints.details.data

import actions.CollectionPointDetailsAction
import androidx.lifecycle.ViewModel
import androidx.lifecycle.viewModelScope
import com.gartetra.asw.consumer2.network.model.store.StoreStockCartEntries
import com.gartetra.asw.consumer2.network.services.FieldsRequested
import com.pelnevan.customer.common.data.analytics.AnalyticsRepository
import com.pelnevan.customer.common.data.purchase.cart.AddToCartScreen
import com.pelnevan.customer.common.data.purchase.cart.CartRepository
import com.pelnevan.customer.common.data.purchase.cart.CartUpdateRepository
import com.pelnevan.customer.common.data.stock.StockRepository
import com.pelnevan.customer.common.data.store.CollectionPointSearchRepository
import com.pelnevan.customer.common.entities.error.throwIfNull
import com.pelnevan.customer.common.entities.list.ListId
import com.pelnevan.customer.common.entities.variants.EnvironmentCountry
import com.pelnevan.customer.common.ext.runSafely
import com.pelnevan.customer.common.ext.withErrorHandling
import contract.AddToCart
import contract.AddedToCart
import contract.CollectionPointDetailsEffect
import contract.CollectionPointDetailsState
import contract.CollectionPointSelected
import contract.Dismiss
import contract.GetStore
import contract.SelectCollectionPoint
import events.AddToCartEvent
import fetch.Remote
import javax.inject.Inject
import kotlinx.coroutines.flow.MutableSharedFlow
import kotlinx.coroutines.flow.MutableStateFlow
import kotlinx.coroutines.launch
import uistate.Event
import uistate.Idle
import uistate.Loading
import uistate.Success
import uistate.toErrorState
import utils.hasStock
import utils.productCode
import utils.toEnvironmentCountry

class CollectionPointDetailsViewModel @Inject constructor(
	private val cartRepository: CartRepository,
	private val cartUpdateRepository: CartUpdateRepository,
	private val stockRepository: StockRepository,
	private val analyticsRepository: AnalyticsRepository,
    private val collectionPointDetailsRepository: CollectionPointDetailsRepository,
    private val collectionPointSearchRepository: CollectionPointSearchRepository,
	private val state: MutableStateFlow<CollectionPointDetailsState>,
	private val effects: MutableSharedFlow<Event<CollectionPointDetailsEffect>>,
	private val productRepository: ProductRepository,
	private val environmentRepository: EnvironmentRepository,
	private val storeId: String,
	private val userId: String,
	private val cartId: String,
	private val listPosition: Int
) : ViewModel() {
	/**
	 * Every call starts its own coroutine, so actions sent close together can run at the same
	 * time, and nothing here orders them.
	 */
	fun dispatch(action: CollectionPointDetailsAction) {
		viewModelScope.launch {
			when (action) {
				is GetStore -> getStore()
				is SelectCollectionPoint -> selectCollectionPoint()
				is Dismiss -> {
					// Dismiss resets only actionState. The loaded store and the pickup express
					// flags stay as they are.
					state.emit(state.value.copy(actionState = Idle))
				}
				is AddToCart -> addToCart(action.productId)
			}
		}
	}

    /**
     * The store is fetched from Remote using the ids given to the constructor. On failure, store
     * holds an error state whose retry dispatches GetStore, which runs this method again.
     */
    private suspend fun getStore() = withErrorHandling({
        state.emit(state.value.copy(store = Loading()))
        val storeStockResponse =
            collectionPointSearchRepository.getStore(storeId, userId, cartId, Remote)
        val store = storeStockResponse.store
        throwIfNull(store)
        // Stock is checked only for stores eligible for pickup express. isOutOfStock returns true
        // when entries or its entriesWithStock list is null.
        val isPickupExpressOutOfStock = if (store.pickupExpressEligible == true) {
            isOutOfStock(storeStockResponse.entries)
        } else {
            false
        }
        // The two flags are never both true. For example, an eligible store where no entry has
        // stock gives eligible false and unavailable true. An ineligible store gives false for
        // both.
        state.emit(
            state.value.copy(
                store = Success(store),
                collectionPoint = storeStockResponse.collectionPoint,
                pickupExpressEligible = store.pickupExpressEligible == true && !isPickupExpressOutOfStock,
                pickupExpressUnavailable = isPickupExpressOutOfStock
            )
        )
    }, { error -> state.emit(state.value.copy(store = error.toErrorState(onRetry = {
        dispatch(GetStore)
    }))) }, false)

    // True when no cart entry has stock at the store
    private fun isOutOfStock(entries: StoreStockCartEntries?): Boolean =
        entries?.entriesWithStock?.none { entry -> hasStock(entry.stock) } ?: true

    private suspend fun selectCollectionPoint() = withErrorHandling({
        state.emit(state.value.copy(actionState = Loading()))

        // The repository receives this view model itself.
        updateDeliveryMode()

        runSafely { cartRepository.refreshCart(Remote, false) }
        state.emit(state.value.copy(actionState = Idle))
        // CollectionPointSelected is emitted only after actionState is back to Idle, so the screen
        // is not left loading when it reacts.
        effects.emit(Event(CollectionPointSelected))
    }, { error -> state.emit(state.value.copy(actionState = error.toErrorState())) }, false)

    private suspend fun addToCart(productId: String) = withErrorHandling({
		state.emit(state.value.copy(actionState = Loading()))
        // This reads the store that getStore stored as Success. The product is not fetched until
        // this check passes.
        val store = state.value.store.getOrNull()
        throwIfNull(store)

		// Add product to cart
        val product = productRepository.getProduct(productId, FieldsRequested.DEFAULT)
        // The cart update always gets position 0. listPosition is used only in the analytics
        // event.
        cartUpdateRepository.addToCart(product = product, screen = AddToCartScreen.COLLECTION_POINT, position = 0, listId = ListId.CollectionPoint)
		// Set the pickup express store of the current country on the cart
		val selectedStore = state.value.store.getOrNull()
		throwIfNull(selectedStore)
		val storeName = selectedStore.name
		throwIfNull(storeName)
        // The store code follows the environment country. IE gives "tpsie-pickup-express". GB, or
        // a missing or unmatched country, gives "tpsgb-pickup-express".
        val storeCode = when (environmentRepository.environment.country?.let { toEnvironmentCountry(it) }) {
            EnvironmentCountry.IE -> "tpsie-pickup-express"
            EnvironmentCountry.GB -> "tpsgb-pickup-express"
            null -> "tpsgb-pickup-express"
        }

        // The store is set only after the product was added, using the name of the store shown on
        // screen.
        cartUpdateRepository.updateStore(storeCode, storeName)

        // Update cart counter
		runSafely { cartRepository.refreshCart(Remote, false) }

		// Refresh stock
		stockRepository.refresh(store)
		// Track adding to cart
		analyticsRepository.track(AddToCartEvent(productCode(product) ?: "", product.name ?: "", listPosition,
            store.name ?: ""))

		// actionState returns to Idle before AddedToCart is emitted, in the same order as
		// selectCollectionPoint.
		state.emit(state.value.copy(actionState = Idle))
        effects.emit(Event(AddedToCart))
	}, { error -> state.emit(state.value.copy(actionState = error.toErrorState())) }, false)

    /**
     * This has no error handling of its own; a failure here reaches selectCollectionPoint's error
     * lambda.
     */
    private suspend fun updateDeliveryMode() {
        collectionPointDetailsRepository.updateDeliveryMode(this)
	}
}
