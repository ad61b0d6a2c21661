/*
 * Adds per-user UI state to products by combining each one with three shared streams: the
 * wishlist's product codes, the current add-to-cart result and the current stock-notification
 * request. addToCart and onRequestStockNotification put a product's code into their state flow
 * before calling the repository. They replace it with a result afterwards, so every combined
 * stream re-emits and marks that product as in progress in between. The single, list and paging
 * builders all go through buildProductUiState, so each product's state is computed the same way in
 * every builder. The two reset methods put the states back to Idle and Dismiss.
 */
package com.pelnevan.customer.ui.tab.products

import androidx.paging.PagingData
import androidx.paging.map
import com.gartetra.asw.consumer2.network.model.product.Product
import com.pelnevan.customer.common.data.purchase.cart.CartRepository
import com.pelnevan.customer.common.data.purchase.cart.toUiError
import com.pelnevan.customer.common.data.wishlist.WishlistRepository
import com.pelnevan.customer.common.domain.datatypes.UiState
import com.pelnevan.customer.common.entities.product.ProductUIState
import com.pelnevan.customer.common.entities.product.defaultSkuOrCode
import com.pelnevan.customer.common.entities.sorce.DataSource
import com.pelnevan.customer.common.entities.wishlist.WishlistData
import com.pelnevan.customer.common.ext.catchSuspend
import com.pelnevan.customer.common.ext.catchOrNull
import com.pelnevan.customer.common.ext.launchSafe
import com.pelnevan.customer.common.utils.UiError
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.flow.Flow
import kotlinx.coroutines.flow.MutableStateFlow
import kotlinx.coroutines.flow.SharedFlow
import kotlinx.coroutines.flow.SharingStarted
import kotlinx.coroutines.flow.StateFlow
import kotlinx.coroutines.flow.asStateFlow
import kotlinx.coroutines.flow.combine
import kotlinx.coroutines.flow.flowOn
import kotlinx.coroutines.flow.mapNotNull
import kotlinx.coroutines.flow.onStart
import kotlinx.coroutines.flow.shareIn
import kotlinx.coroutines.flow.stateIn
import kotlinx.coroutines.launch

class ProductUseCase(
    private val coroutineScope: CoroutineScope,
    private val cartRepository: CartRepository,
    private val wishlistRepository: WishlistRepository
) {

    /**
     * Replay 1 lets a late collector get the latest code list at once, and WhileSubscribed
     * collects the wishlist flow only while some combined flow is being collected.
     */
    private val wishlistProductCodes = wishlistRepository.getWishlistStateFlow()
        .mapNotNull { it.extractProductCodes() }
        .shareIn(coroutineScope, SharingStarted.WhileSubscribed(), replay = 1)

    /**
     * One value serves all products, and Message carries the code being added, so only one add can
     * show as in progress at a time; a second add overwrites the first.
     */
    private val addToCartState = MutableStateFlow<ProductsResult>(ProductsResult.Idle)
    /**
     * Text(code) marks a pending request, ProductSelected a success and Failure an error, while
     * Dismiss means no request.
     */
    private val stockNotificationState = MutableStateFlow<ProductsIntent>(ProductsIntent.Dismiss)

    val stockNotificationStateFlow: StateFlow<ProductsIntent> = stockNotificationState.asStateFlow()
    val addToCartStateFlow: StateFlow<ProductsResult> = addToCartState.asStateFlow()

    /**
     * Started eagerly with false so that isInWishlist can read a value synchronously before
     * sharedAuthFlow has emitted.
     */
    val wishlistState = wishlistRepository.getUserRepository().sharedAuthFlow
        .stateIn(coroutineScope, SharingStarted.Eagerly, initialValue = false)


    val isInWishlist: Boolean
        get() = wishlistState.value

    /**
     * Message(code) is set before the repository call so the product shows as in progress; the
     * onError lambda turns a caught error into a CartFailure with its message, and
     * processAddToCartResult maps either outcome to the final state.
     */
    fun addToCart(product: Product) {
        coroutineScope.launch {
            addToCartState.value = ProductsResult.Message(product.code)
            processAddToCartResult(product, catchSuspend({
                cartRepository.addToCart(product)
                CartRepository.CartResult.success()
            }, onError = { CartRepository.CartResult.Failure.CartFailure(it.message) }))
        }
    }

    fun resetAddToCartState() {
        addToCartState.value = ProductsResult.Idle
    }

    fun resetStockNotificationState() {
        stockNotificationState.value = ProductsIntent.Dismiss
    }




    /**
     * Combine the product with the wishlist, add-to-cart and stock notification state into a Flow<ProductUIState>
     */
    fun createSingleUiStateFlow(product: Product): Flow<ProductUIState> {
        // combine emits only after all three flows have a value; the two state flows have one at
        // once, so the first state waits for wishlistProductCodes.
        return combine(
            wishlistProductCodes,
            addToCartState,
            stockNotificationState
        ) { wishlistCodes, addToCart, notificationState ->
            buildProductUiState(product, wishlistCodes, addToCart, notificationState)
        }
    }


    fun createUiStateListFlow(
        productsFlow: Flow<List<Product>>
    ): Flow<List<ProductUIState>> {
        // A change in the product list or in any of the three states rebuilds the whole list, and
        // flowOn runs that mapping on Dispatchers.Default.
        return combine(
            productsFlow,
            wishlistProductCodes,
            addToCartState,
            stockNotificationState
        ) { products, wishlistCodes, addToCart, notificationState ->
            products.map { product ->
                buildProductUiState(product, wishlistCodes, addToCart, notificationState)
            }
        }.flowOn(Dispatchers.Default)
    }


    /**
     * Create UI state enriched Paging data
     */
    fun createUiStatePagingDataFlow(
        pagingDataFlow: Flow<PagingData<Product>>
    ): Flow<PagingData<ProductUIState>> {
        return combine(
            pagingDataFlow,
            wishlistProductCodes,
            addToCartState,
            stockNotificationState
        ) { products, wishlistCodes, addToCart, notificationState ->
            products.map { product ->
                buildProductUiState(product, wishlistCodes, addToCart, notificationState)
            }
        }.onStart {
            // An empty PagingData goes out first, so collectors get a value before combine has
            // heard from all four flows.
            emit(PagingData.empty())
        }.flowOn(Dispatchers.Default)
    }

    /**
     * Extract product codes from wishlist state
     */
    private fun UiState<WishlistData>.extractProductCodes(): List<String?> {
        // A missing value or missing wishlist gives an empty list, so no product is then marked as
        // in the wishlist.
        val wishlist = this.valueOrNull()?.wishlist?.entries ?: return emptyList()
        return wishlist.mapNotNull { it.product?.defaultSkuOrCode }
    }

    /**
     * Build UI state for a single product with all required computed fields
     */
    private fun buildProductUiState(
        product: Product,
        wishlistCodes: List<String?>,
        addToCart: ProductsResult,
        notificationState: ProductsIntent
    ): ProductUIState {
        // Example: for a product with code "A", Message("A") or a notification Text("A") makes
        // addToCartInProgress true, while Message("B") does not; a product with a null code is
        // never in progress, and inWishlist also needs a non-null defaultSkuOrCode.
        return ProductUIState(
            product = product,
            inWishlist = product.defaultSkuOrCode != null &&
                    product.defaultSkuOrCode in wishlistCodes,
            addToCartInProgress = product.code != null &&
                    ((addToCart is ProductsResult.Message && addToCart.message == product.code) ||
                            (notificationState is ProductsIntent.Text && notificationState.text == product.code))
        )
    }

    fun onRequestStockNotification(productCode: String) {
        coroutineScope.launch {
            stockNotificationState.value = ProductsIntent.Text(productCode)

            // Success moves the state to ProductSelected and a thrown error moves it to Failure,
            // so the product stops showing as in progress in both cases.
            catchSuspend({
                cartRepository.notifyWhenInStock(productCode)
                stockNotificationState.value = ProductsIntent.ProductSelected(productCode)
            }, {
                stockNotificationState.value = ProductsIntent.Failure(UiError(it))
            })
        }
    }

    private fun processAddToCartResult(
        product: Product,
        result: CartRepository.CartResult
    ) {
        when (result) {
            is CartRepository.CartResult.Success -> {
                // After ProductFound the cart is refetched in a separate coroutine, and the
                // refetch's outcome does not change addToCartState.
                addToCartState.value = ProductsResult.ProductFound(product)
                coroutineScope.launchSafe {
                    cartRepository.fetchCart(DataSource.Success)
                }
            }

            is CartRepository.CartResult.Failure -> {
                addToCartState.value = ProductsResult.Error(
                    result.toUiError()
                )
            }

            else -> Unit
        }
    }

    /**
     * Returns the repository's result, or false when catchOrNull yields null.
     */
    suspend fun toggleWishlist(productCode: String, newState: Boolean): Boolean {
        val isSuccess = catchOrNull {
            wishlistRepository.updateWishList(productCode, newState)
        }
        return isSuccess ?: false
    }

}
