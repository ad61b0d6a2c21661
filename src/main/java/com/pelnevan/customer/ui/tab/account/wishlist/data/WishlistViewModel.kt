package com.pelnevan.customer.ui.tab.account.wishlist.data

import androidx.lifecycle.ViewModel
import androidx.lifecycle.viewModelScope

import com.gartetra.asw.consumer2.network.model.product.Product
import com.gartetra.asw.consumer2.network.services.FieldsRequested
import com.pelnevan.customer.common.data.purchase.cart.CartRepository
import com.pelnevan.customer.common.data.stock.StockRepository
import com.pelnevan.customer.common.data.wishlist.WishlistRepository
import com.pelnevan.customer.common.domain.datatypes.UiState
import com.pelnevan.customer.common.domain.datatypes.failure
import com.pelnevan.customer.common.domain.datatypes.mapFailure
import com.pelnevan.customer.common.domain.datatypes.mapLoading
import com.pelnevan.customer.common.entities.error.UIError
import com.pelnevan.customer.common.entities.error.requireNonNullOrThrow
import com.pelnevan.customer.common.entities.list.ListId
import com.pelnevan.customer.common.entities.product.defaultSkuOrCode
import com.pelnevan.customer.common.entities.sorce.DataSource
import com.pelnevan.customer.common.ext.catchSuspend
import com.pelnevan.customer.common.ext.catchSuspendIgnoring
import com.pelnevan.customer.common.ext.launchSafe

import kotlinx.coroutines.flow.MutableSharedFlow
import kotlinx.coroutines.flow.MutableStateFlow
import kotlinx.coroutines.flow.SharedFlow
import kotlinx.coroutines.flow.StateFlow
import kotlinx.coroutines.flow.asSharedFlow
import kotlinx.coroutines.flow.asStateFlow
import kotlinx.coroutines.flow.update

/**
 * View model for the wishlist screen.
 */
class WishlistViewModel(
    private val cartRepository: CartRepository,
    private val wishlistRepository: WishlistRepository,
    private val stockRepository: StockRepository,
) : ViewModel() {

    private val mutableState: MutableStateFlow<WishlistUIState> = MutableStateFlow(
        WishlistUIState()
    )
    val state: StateFlow<WishlistUIState> = mutableState.asStateFlow()
    /**
     * With no replay and no buffer, an effect emitted while nothing is collecting is lost. Emit
     * suspends until collectors take it.
     */
    private val mutableEvents: MutableSharedFlow<WishlistEffect> =
        MutableSharedFlow()
    val events: SharedFlow<WishlistEffect> = mutableEvents.asSharedFlow()

    init {
        // Collection starts as soon as the view model is created.
        viewModelScope.launchSafe {
            collectWishlist()
        }
    }

    /**
     * Requests a notification to be sent when a product is back in stock.
     */
    private suspend fun requestStockNotification(productCode: String) {
        // asyncAction goes to Loading, then to an empty result on success or to a failure. The
        // effect is emitted only after the request succeeds.
        catchSuspend(
            block = {
                mutableState.update { it.copy(asyncAction = UiState.Loading()) }
                stockRepository.requestStockNotification(productCode)
                mutableState.update { it.copy(asyncAction = UiState.unit()) }
                mutableEvents.emit(WishlistEffect.StockNotificationRequested)
            },
            onError = { throwable ->
                mutableState.update { it.copy(asyncAction = throwable.failure()) }
            }
        )
    }

    /**
     * Adds [product] to the cart, marking its SKU as in progress while the request runs.
     */
    private suspend fun addToCart(
        product: Product,
        index: Int
    ) {
        catchSuspend(
            block = {
                // mark the SKU as in progress
                val sku = product.defaultSkuOrCode.requireNonNullOrThrow()

                mutableState.update {
                    // The value written is the current state plus this SKU.
                    it.copy(addToCartInProgress = it.addToCartInProgress + sku)
                }
                cartRepository.addToCart(
                    product = product,
                    listId = ListId.Wishlist,
                    position = index
                )
                mutableState.update {
                    // Removes only this SKU from the current state. Other SKUs stay as they are.
                    it.copy(addToCartInProgress = it.addToCartInProgress - sku)
                }
                mutableEvents.emit(WishlistEffect.ProductAddedToCart)
            },
            onError = { throwable ->
                // if error, make sure we clear the add-to-cart in-progress state for the sku
                // that failed. We still keep any other in-progress skus (if any) which will clear
                // when their calls complete.
                mutableState.update {
                    // Uses the current state, so the failed SKU is removed whether or not it
                    // had been added.
                    it.copy(
                        addToCartInProgress = it.addToCartInProgress - product.defaultSkuOrCode.orEmpty()
                    )
                }
                mutableState.update { it.copy(asyncAction = throwable.failure()) }
            }
        )
    }

    /**
     * Resets the async action state.
     */
    private fun clearError() {
        mutableState.update {
            it.copy(asyncAction = UiState.Empty)
        }
    }

    /**
     * Starts collecting wishlist updates into the UI state and then requests the wishlist.
     */
    internal suspend fun collectWishlist() {
        // Collecting inside a separate launch lets this function go on to request the wishlist
        // instead of suspending on the collector.
        viewModelScope.launchSafe {
            wishlistRepository.getWishlistStateFlow().collect { wishlistResult ->
                val wishlistProducts = wishlistResult
                    .map { wishlist ->
                        wishlist.wishlist?.entries.orEmpty().mapNotNull {
                            // Entries with no product or no SKU are dropped, since addToCart needs
                            // a SKU. A null wishlist gives an empty list.
                            it.product?.takeIf { product ->
                                product.defaultSkuOrCode != null
                            }
                        }
                    }
                    .mapLoading { null }
                    .mapFailure({ null }) { reason ->
                        reason.copy(presentation = UIError.Presentation.Screen) {
                            // The retry of the screen-level error dispatches ClearError, which
                            // runs getWishlist and reloads the list.
                            dispatch(WishlistAction.ClearError)
                        }
                    }
                mutableState.update {
                    it.copy(
                        products = wishlistProducts,
                    )
                }
            }
        }
        // The collection runs in its own coroutine, so this line is reached at once. The load is
        // requested only after the collector has been started.
        dispatch(WishlistAction.ClearError)
    }

    fun dispatch(action: WishlistAction) {
        // Each action runs in its own coroutine, so dispatch returns at once and actions may
        // overlap.
        viewModelScope.launchSafe {
            when (action) {
                WishlistAction.LoadWishlist -> clearError()
                is WishlistAction.AddToCart -> addToCart(product = action.product, index = action.index)
                is WishlistAction.RemoveFromWishlist -> removeFromWishlist(action.product)
                is WishlistAction.RequestStockNotification -> requestStockNotification(action.productCode)
                // ClearError reloads the wishlist, while LoadWishlist resets asyncAction.
                WishlistAction.ClearError -> getWishlist()
            }
        }
    }

    /**
     * Loads the full wishlist through the repository.
     */
    internal suspend fun getWishlist() {
        catchSuspendIgnoring {
            wishlistRepository.loadWishlist(
                dataSource = DataSource.Success,
                requestedFields = FieldsRequested.FULL
            )
        }
    }

    /**
     * Removes [productCode] from the users wishlist
     */
    internal suspend fun removeFromWishlist(productCode: String) {
        catchSuspend(
            block = {
                mutableState.update { it.copy(asyncAction = UiState.Loading()) }
                wishlistRepository.removeFromWishList(productCode = productCode)
                mutableState.update { it.copy(asyncAction = UiState.unit()) }
            },
            onError = { throwable ->
                mutableState.update { it.copy(asyncAction = throwable.failure()) }
            }
        )
    }
}
