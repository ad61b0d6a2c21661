/*
 * Holds the state of a compact product view and keeps it in one StateFlow that the UI reads. The
 * selected product code drives loading: each new code switches to a flow that takes the product
 * from a local cache or fetches it with its variant matrix, asks the product use case for its UI
 * state, and pairs it with the login state. Separate collectors turn the use case's add-to-cart
 * and stock-notification results into flags and errors in the same state. The init block starts
 * all three collectors, and the clear methods reset one-shot flags once the UI has acted on them.
 */
package com.pelnevan.customer.ui.tab.products.plp

import androidx.lifecycle.ViewModel
import androidx.lifecycle.viewModelScope
import com.gartetra.asw.consumer2.network.model.product.Product
import com.gartetra.asw.consumer2.network.services.FieldsRequested
import com.pelnevan.customer.common.analytics.Analytics
import com.pelnevan.customer.common.data.product.ProductsRepository
import com.pelnevan.customer.common.data.purchase.cart.CartRepository
import com.pelnevan.customer.common.data.user.UserRepository
import com.pelnevan.customer.common.data.wishlist.WishlistRepository
import com.pelnevan.customer.common.entities.list.ListId
import com.pelnevan.customer.common.entities.product.ProductUIState
import com.pelnevan.customer.common.entities.product.defaultSkuOrCode
import com.pelnevan.customer.common.ui.composables.StateHolder
import com.pelnevan.customer.common.utils.UiError
import com.pelnevan.customer.ui.tab.products.ProductUseCase
import com.pelnevan.customer.ui.tab.products.ProductsIntent
import com.pelnevan.customer.ui.tab.products.ProductsResult
import kotlinx.coroutines.flow.Flow
import kotlinx.coroutines.flow.MutableStateFlow
import kotlinx.coroutines.flow.StateFlow
import kotlinx.coroutines.flow.asStateFlow
import kotlinx.coroutines.flow.catch
import kotlinx.coroutines.flow.combine
import kotlinx.coroutines.flow.distinctUntilChanged
import kotlinx.coroutines.flow.emitAll
import kotlinx.coroutines.flow.filterIsInstance
import kotlinx.coroutines.flow.flatMapLatest
import kotlinx.coroutines.flow.flow
import kotlinx.coroutines.flow.update
import kotlinx.coroutines.launch

class MiniPdpViewModel(
    productCode: String,
    cartRepository: CartRepository,
    wishlistRepository: WishlistRepository,
    private val userRepository: UserRepository,
    private val productsRepository: ProductsRepository,
) : ViewModel(), StateHolder {

    /**
     * Setting a new value cancels the load for the previous code, because collectSelectedVariant
     * switches flows with flatMapLatest.
     */
    private val selectedProductCode = MutableStateFlow(productCode)

    // Products already loaded, keyed by product code
    private val productCache = mutableMapOf<String, Product>()

    /**
     * Every writer changes this through update with copy, so each change keeps the fields that
     * other collectors set.
     */
    private val uiStateFlow = MutableStateFlow(MiniPdpUiState())
    override val state: StateFlow<MiniPdpUiState> = uiStateFlow.asStateFlow()

    /**
     * Built on viewModelScope, so its work stops when this view model is cleared.
     */
    val productUseCase = ProductUseCase(viewModelScope, cartRepository, wishlistRepository)

    /**
     * Each collector runs in its own coroutine, so the three result streams are handled
     * independently of one another.
     */
    init {
        collectSelectedVariant()
        collectAddToCartState()
        collectNotifyWhenBackInStock()
    }

    fun setSelectedProductCode(code: String) {
        selectedProductCode.value = code
    }

    private fun collectAddToCartState() {
        viewModelScope.launch {
            productUseCase.addToCartStateFlow
                .filterIsInstance<ProductsResult.ProductFound>()
                .collect {
                    // A null range name gives an empty string in the list id rather than failing.
                    Analytics.trackAddToCart(it.product, null, ListId.MiniPDP(it.product.rangeName.orEmpty()))
                    // The flag stays true until clearAddingToCart resets it.
                    uiStateFlow.update { state -> state.copy(isAddedToCart = true) }
                }
        }

        // distinctUntilChanged drops an Error equal to the one just before it, so that repeat does
        // not set error again.
        viewModelScope.launch {
            productUseCase.addToCartStateFlow
                .filterIsInstance<ProductsResult.Error>()
                .distinctUntilChanged()
                .collect {
                    uiStateFlow.update { state ->
                        state.copy(error = it.error)
                    }
                }
        }
    }

    internal fun collectNotifyWhenBackInStock() {
        viewModelScope.launch {
            productUseCase.stockNotificationStateFlow.collect { intent ->
                when {
                    intent is ProductsIntent.ProductSelected -> uiStateFlow.update { state ->
                        state.copy(requestedStockNotification = true)
                    }
                    intent is ProductsIntent.Failure -> uiStateFlow.update { state ->
                        state.copy(requestedStockNotification = false, error = intent.error)
                    }
                    // Any other intent clears a pending request, but only when the flag is set,
                    // which avoids a needless state update.
                    uiStateFlow.value.requestedStockNotification -> uiStateFlow.update { state ->
                        state.copy(requestedStockNotification = false)
                    }
                }
            }
        }
    }

    fun collectSelectedVariant() {
        viewModelScope.launch {
            // The catch sits inside flatMapLatest, so a failed load ends only that code's inner
            // flow while later codes still load.
            selectedProductCode
                .flatMapLatest { code ->
                    createProductUiStateFlow(code).catch { cause ->
                        uiStateFlow.update {
                            it.copy(isInProgress = false, error = UiError(cause))
                        }
                    }
                }
                .combine(userRepository.sharedAuthFlow) { productModel, isUserLoggedIn ->
                    productModel to isUserLoggedIn
                }
                .collect { (productGridItemModel, authState) ->
                    uiStateFlow.update {
                        it.copy(
                            productUiState = productGridItemModel,
                            canRequestStockNotification = authState,
                            isInProgress = false
                        )
                    }
                }
        }
    }

    /**
     * Call this after the UI has shown the added-to-cart result, or the flag stays set.
     */
    fun clearAddingToCart() {
        uiStateFlow.update { state -> state.copy(isAddedToCart = false) }
    }

    /**
     * Lets the UI dismiss a stock-notification confirmation without waiting for the next intent.
     */
    fun clearBackInStockPending() {
        uiStateFlow.update { state -> state.copy(requestedStockNotification = false) }
    }

    /**
     * A null code empties the cache and emits null.
     */
    private fun createProductUiStateFlow(productCode: String?): Flow<ProductUIState?> {
        return flow {
            if (productCode == null) {
                productCache.clear()
                emit(null)
            } else {
                // A cache hit skips both the fetch and the progress flag. A product is stored only
                // after getProduct returns, so a failed fetch leaves nothing cached.
                val product = productCache[productCode] ?: run {
                    uiStateFlow.update { it.copy(isInProgress = true) }
                    productsRepository.getProduct(productCode, FieldsRequested.VARIANT_MATRIX).also {
                        productCache[productCode] = it
                    }
                }
                emitAll(productUseCase.createSingleUiStateFlow(product))
            }
        }
    }

    /**
     * This only clears the error and starts no reload.
     */
    override fun refresh() {
        uiStateFlow.update { it.copy(error = null) }
    }

    fun addToCart() {
        uiStateFlow.value.productUiState?.run {
            product?.let { product ->
                product.defaultSkuOrCode?.also { sku ->
                    productUseCase.onRequestStockNotification(sku)
                }
            }
        }
    }
}
