/*
 * Backs the order history screen with three outputs: a paged flow of past orders, a state flow of
 * recommended products, wishlisted codes, in-progress codes and the current async action, and an
 * event stream for navigation and confirmations. UI actions enter through dispatch, and each
 * handler updates the state flow, emits an event, or both. Construction starts a long-running
 * wishlist collection and a one-time load of recommended products. Cart, wishlist and stock
 * failures are written to asyncAction, and DismissErrors clears them.
 */
package com.pelnevan.customer.ui.tab.account.order.history.data

import androidx.lifecycle.ViewModel
import androidx.lifecycle.viewModelScope
import androidx.paging.Pager
import androidx.paging.PagingConfig
import androidx.paging.cachedIn
import com.gartetra.asw.consumer2.network.model.product.Product
import com.pelnevan.customer.common.data.analytics.AnalyticsRepository
import com.pelnevan.customer.common.data.deeplink.DeepLinkRepository
import com.pelnevan.customer.common.data.order.OrderHistoryRepository
import com.pelnevan.customer.common.data.product.ProductRepository
import com.pelnevan.customer.common.data.purchase.cart.CartRepository
import com.pelnevan.customer.common.data.stock.StockRepository
import com.pelnevan.customer.common.data.wishlist.WishlistRepository
import com.pelnevan.customer.common.domain.datatypes.UIEvent
import com.pelnevan.customer.common.domain.datatypes.UiState
import com.pelnevan.customer.common.domain.datatypes.failure
import com.pelnevan.customer.common.domain.datatypes.success
import com.pelnevan.customer.common.domain.datatypes.wrapEvent
import com.pelnevan.customer.common.entities.analytics.events.AnalyticsEvent
import com.pelnevan.customer.common.entities.analytics.events.product.productCartEvent
import com.pelnevan.customer.common.entities.deeplink.DeepLink
import com.pelnevan.customer.common.entities.error.requireNonNullOrThrow
import com.pelnevan.customer.common.entities.list.ListId
import com.pelnevan.customer.common.entities.product.defaultSkuOrCode
import com.pelnevan.customer.common.entities.product.hasVariants
import com.pelnevan.customer.common.ext.launchSafe
import com.pelnevan.customer.common.ext.catchSuspend
import com.pelnevan.customer.common.ext.catchToNullSuspend
import kotlinx.coroutines.flow.MutableSharedFlow
import kotlinx.coroutines.flow.MutableStateFlow
import kotlinx.coroutines.flow.asSharedFlow
import kotlinx.coroutines.flow.asStateFlow
import kotlinx.coroutines.flow.update

class OrderHistoryViewModel(
    private val orderHistoryRepository: OrderHistoryRepository,
    private val recommendedProductsProvider: ProductRepository,
    private val cartRepository: CartRepository,
    private val wishlistRepository: WishlistRepository,
    private val deepLinkRepository: DeepLinkRepository,
    private val stockRepository: StockRepository,
    private val analyticsRepository: AnalyticsRepository,
) : ViewModel() {

    private val mutableState = MutableStateFlow(OrderHistoryUIState())
    val state = mutableState.asStateFlow()

    /**
     * With replay = 1, a collector that subscribes later still receives the most recent event, so
     * the same event can reach more than one collection.
     */
    private val mutableEvents = MutableSharedFlow<UIEvent<OrderHistoryEvent>>(replay = 1)
    internal val events = mutableEvents.asSharedFlow()

    /**
     * Both the first load and every later page request 20 items, rather than the library's default
     * first load of three page sizes; without placeholders the list holds only loaded items.
     */
    private val pager = Pager(
        config = PagingConfig(pageSize = 20, enablePlaceholders = false, initialLoadSize = 20),
        pagingSourceFactory = orderHistoryRepository::getPagingSource
    )
    /**
     * cachedIn keeps loaded pages in viewModelScope, so a new collector gets the cached pages
     * instead of a fresh load; the paging source factory is called again whenever the data is
     * invalidated.
     */
    val pagingData = pager.flow.cachedIn(viewModelScope)

    /**
     * Only asyncAction is cleared, so lists and in-progress sets are kept.
     */
    private fun resetState() {
        mutableState.update { state -> state.copy(asyncAction = UiState.Empty) }
    }

    /**
     * Applies the suspending block to the current state value and emits the result as the new
     * state.
     */
    private suspend fun emit(block: suspend OrderHistoryUIState.() -> OrderHistoryUIState) {
        mutableState.emit(mutableState.value.block())
    }

    /**
     * Each action runs in its own coroutine, so two actions dispatched in a row can run at the
     * same time and finish in either order.
     */
    internal fun dispatch(action: OrderHistoryAction) {
        viewModelScope.launchSafe {
            when (action) {
                is OrderHistoryAction.AddToCart -> addToCart(action.product, action.index)
                OrderHistoryAction.DismissErrors -> resetState()
                is OrderHistoryAction.ToggleWishlist -> toggleWishlist(action.product, action.add)
                is OrderHistoryAction.RequestStockNotification -> requestStockNotification(action.productCode)
                is OrderHistoryAction.SelectProduct -> selectProduct(action.product, action.index)
                // Opening products emits an empty deep link through the repository instead of an
                // event on this view model's stream.
                OrderHistoryAction.OpenProducts -> handleDeepLink()
            }
        }
    }

    /**
     * Runs after the property initializers above it, so the state flow already exists when the
     * first update arrives.
     */
    init {
        collectWishlist()
        viewModelScope.launchSafe {
            getRecommendedProducts()
        }
    }

    private fun collectWishlist() {
        viewModelScope.launchSafe {
            // Collects for as long as viewModelScope lives. States without data are ignored, a
            // null wishlist gives an empty list, and entries lacking a product or code are
            // dropped.
            wishlistRepository.getWishlistStateFlow().collect { uiState ->
                uiState.dataValue()?.let { wishlistResult ->
                    val productIdsWishlist =
                        wishlistResult.wishlist?.entries?.mapNotNull { entry ->
                            entry.product?.let { product ->
                                product.defaultSkuOrCode
                            }
                        } ?: emptyList()
                    mutableState.update { it.copy(productIdsWishlist = productIdsWishlist) }
                }
            }
        }
    }

    private suspend fun getRecommendedProducts() {
        emit { copy(recommendedProducts = recommendedProducts.toLoading()) }
        // A failed request yields null, which orEmpty turns into a successful empty list, so
        // recommendations never show a failure state.
        val products = catchToNullSuspend {
            recommendedProductsProvider.getRecommendedProducts()
        }
        emit { copy(recommendedProducts = success(products.orEmpty())) }
    }

    private suspend fun handleDeepLink() {
        deepLinkRepository.emitDeepLink(DeepLink.getEmpty())
    }

    private suspend fun requestStockNotification(productCode: String) {
        // On success the order is Loading, then the request, then Empty, then the
        // StockNotificationRequested event; on failure asyncAction holds the failure and no event
        // is sent.
        catchSuspend(
            block = {
                mutableState.update { state -> state.copy(asyncAction = UiState.Loading<Unit>()) }
                stockRepository.requestStockNotification(productCode)
                mutableState.update { state -> state.copy(asyncAction = UiState.Empty) }
                mutableEvents.emit(wrapEvent(OrderHistoryEvent.StockNotificationRequested))
            },
            onError = {
                mutableState.update { state -> state.copy(asyncAction = it.failure<Unit>()) }
            }
        )
    }

    private suspend fun selectProduct(product: Product, index: Int) {
        // Tracking runs in a separate coroutine, so the OpenPDP event below is emitted without
        // waiting for it.
        viewModelScope.launchSafe {
            analyticsRepository.trackEvent(
                AnalyticsEvent.productCartEvent(
                    product = product,
                    index = index,
                    itemListId = ListId.OrderHistory
                )
            )
        }
        mutableEvents.emit(wrapEvent(OrderHistoryEvent.OpenPDP(product, index, ListId.OrderHistory)))
    }

    /**
     * Passing add = true adds the code to addToCartIdsInProgress and false removes it; the read
     * and write happen inside one atomic update.
     */
    private fun updateCartPending(productCode: String, add: Boolean) {
        mutableState.update { state ->
            state.copy(
                addToCartIdsInProgress = if (add) state.addToCartIdsInProgress + productCode
                else state.addToCartIdsInProgress - productCode
            )
        }
    }

    private fun updateWishlistPending(productCode: String, add: Boolean) {
        mutableState.update { state ->
            state.copy(
                addToWishlistIdsInProgress = if (add) state.addToWishlistIdsInProgress + productCode
                else state.addToWishlistIdsInProgress - productCode
            )
        }
    }

    /**
     * When canAddToWishlist returns false, nothing happens and no error is reported. Only
     * additions are marked as in progress; removals are not.
     */
    private suspend fun toggleWishlist(product: Product, add: Boolean) {
        catchSuspend(
            block = {
                val productCode = product.defaultSkuOrCode.requireNonNullOrThrow()
                if (wishlistRepository.canAddToWishlist()) {
                    if (!add)
                        wishlistRepository.removeFromWishList(productCode)
                    else {
                        updateWishlistPending(productCode, true)
                        wishlistRepository.addToWishList(productCode)
                        updateWishlistPending(productCode, false)
                    }
                }
            },
            onError = {
                val productId = product.defaultSkuOrCode.orEmpty()
                updateWishlistPending(productId, false)
                mutableState.update { state -> state.copy(asyncAction = it.failure<Unit>()) }
            }
        )
    }

    /**
     * Products with variants only open the mini PDP and never touch the cart. Other products are
     * marked in progress, added under a Brand list id built from the master brand name, unmarked,
     * and then announced with ProductAddedToCart.
     */
    private suspend fun addToCart(product: Product, index: Int) {
        catchSuspend(
            block = {
                val productCode = product.defaultSkuOrCode.requireNonNullOrThrow()

                if (product.hasVariants) {
                    mutableEvents.emit(wrapEvent(OrderHistoryEvent.OpenMiniPDP(productCode)))
                    // Returning here skips the pending mark, so no product code is left in
                    // addToCartIdsInProgress.
                    return@catchSuspend
                }

                updateCartPending(productCode, true)

                cartRepository.addToCart(
                    product = product,
                    position = index,
                    listId = ListId.Brand(product.masterBrand?.name.orEmpty())
                )

                updateCartPending(productCode, false)
                mutableEvents.emit(wrapEvent(OrderHistoryEvent.ProductAddedToCart))
            },
            onError = {
                val defaultSku = product.defaultSkuOrCode.orEmpty()
                mutableState.update { state ->
                    state.copy(
                        addToCartIdsInProgress = state.addToCartIdsInProgress - defaultSku,
                        asyncAction = it.failure<Unit>()
                    )
                }
            }
        )
    }
}
