package com.pelnevan.customer.ui.tab.cart.cart.data

import androidx.lifecycle.ViewModel
import androidx.lifecycle.viewModelScope
import com.gartetra.asw.consumer2.network.model.ConfigurationEngraving
import com.gartetra.asw.consumer2.network.model.cart.Cart
import com.gartetra.asw.consumer2.network.model.cart.VipRewardType
import com.gartetra.asw.consumer2.network.model.order.OrderEntry
import com.gartetra.asw.consumer2.network.model.product.Product
import com.gartetra.asw.consumer2.network.model.voucher.Voucher
import com.pelnevan.customer.common.data.ConfigRepository
import com.pelnevan.customer.common.data.analytics.AnalyticsRepository
import com.pelnevan.customer.common.data.deeplink.DeepLinkRepository
import com.pelnevan.customer.common.data.engraving.EngravingRepository
import com.pelnevan.customer.common.data.product.ProductRepository
import com.pelnevan.customer.common.data.purchase.cart.CartRepository
import com.pelnevan.customer.common.data.purchase.wrap.GiftWrapRepository
import com.pelnevan.customer.common.data.swogo.SwogoRepository
import com.pelnevan.customer.common.data.taggstar.TaggstarRepository
import com.pelnevan.customer.common.data.user.UserRepository
import com.pelnevan.customer.common.data.wishlist.WishlistRepository
import com.pelnevan.customer.common.domain.datatypes.UiState
import com.pelnevan.customer.common.domain.datatypes.failure
import com.pelnevan.customer.common.entities.analytics.events.AnalyticsEvent
import com.pelnevan.customer.common.entities.analytics.events.checkout.checkoutCartEvent
import com.pelnevan.customer.common.entities.analytics.events.checkout.checkoutStartedEvent
import com.pelnevan.customer.common.entities.analytics.events.product.productCartEvent
import com.pelnevan.customer.common.entities.analytics.events.product.productRankEvent
import com.pelnevan.customer.common.entities.deeplink.DeepLink
import com.pelnevan.customer.common.entities.error.UIError
import com.pelnevan.customer.common.entities.list.ListId
import com.pelnevan.customer.common.entities.product.getDefaultSkuOrCode
import com.pelnevan.customer.common.entities.product.isEngravingAvailable
import com.pelnevan.customer.common.entities.sorce.DataSource
import com.pelnevan.customer.common.ext.launchSafe
import com.pelnevan.customer.common.ext.safeExecute
import com.pelnevan.customer.common.ext.safeExecuteResult
import com.pelnevan.customer.common.ext.safeExecuteSingle
import com.pelnevan.customer.common.utils.AssociatedEntry
import com.pelnevan.customer.common.utils.OrderEntryUtils
import com.pelnevan.customer.common.utils.isWithinEngravingLimit
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.flow.MutableSharedFlow
import kotlinx.coroutines.flow.MutableStateFlow
import kotlinx.coroutines.flow.asSharedFlow
import kotlinx.coroutines.flow.asStateFlow
import kotlinx.coroutines.flow.combine
import kotlinx.coroutines.flow.update
import kotlinx.coroutines.launch

class CartViewModel(
    private val cartRepository: CartRepository,
    private val userRepository: UserRepository,
    private val configRepository: ConfigRepository,
    private val taggstarRepository: TaggstarRepository,
    private val wishlistRepository: WishlistRepository,
    private val recommendedProductsProvider: ProductRepository,
    private val analyticsRepository: AnalyticsRepository,
    private val swogoRepository: SwogoRepository,
    private val engravingRepository: EngravingRepository,
    private val deepLinkRepository: DeepLinkRepository,
    private val giftWrapRepository: GiftWrapRepository,
) : ViewModel() {

    private val mutableState = MutableStateFlow(CartUiState())
    val state = mutableState.asStateFlow()

    /**
     * Product codes already reported, so each product's rank event is sent only once for the life
     * of this ViewModel.
     */
    private val viewedProductCodes = mutableListOf<String>()

    /**
     * No replay or buffer is set, so an event emitted while nothing collects is dropped.
     */
    private val mutableEvents = MutableSharedFlow<CartEvent>()
    val events = mutableEvents.asSharedFlow()

    init {
        collectLoggedInState()
        collectCart()
        collectTaggstar()
        collectSwogo()
        collectWishlist()
        viewModelScope.launchSafe { getRecommendedProducts() }

        // Fetch only when the repository has no cart and no request in flight. collectCart already
        // observes cartState, so a second fetch here would duplicate the request.
        val cartState = cartRepository.cartState().value
        if (cartState.dataValue == null && !cartState.isLoading) {
            dispatch(CartAction.GetCart)
        }
    }

    private fun collectWishlist() {
        viewModelScope.launchSafe {
            wishlistRepository.wishlistStateFlow.collect { wishlistWithPrices ->
                mutableState.update {
                    // Each entry gets the product from the matching wishlist entry, matched by
                    // product code. Entries with no match are kept as they were.
                    it.copy(data = it.data.map { cartData ->
                        cartData.copy(cartEntries = cartData.cartEntries.map { entry ->
                            val newProduct =
                                wishlistWithPrices.entries.find { it.product.code == entry.orderEntry.product?.code }
                                    ?.product ?: return@map entry

                            entry.copy(orderEntry = entry.orderEntry.copy(product = newProduct))
                        })
                    })
                }
            }
        }
    }

    private suspend fun toggleWishlist(product: Product, isSaved: Boolean) {
        safeExecute(block = {
            wishlistRepository.toggleWishlistProduct(
                eanCode = product.getDefaultSkuOrCode().orEmpty(),
                itemPrice = product.price,
                isInWishlist = isSaved
            )
        }, onError = {
            updateWishlistState(product.getDefaultSkuOrCode().orEmpty(), false)
        })
    }

    /**
     * On failure the product code is removed from addToCartIdsInProgress.
     */
    private suspend fun addToCart(product: Product, quantity: Int) {
        safeExecute(block = {
            cartRepository.addToCart(
                product = product,
                quantity = quantity,
            )
        }, onError = {
            updateCharityList(product.getDefaultSkuOrCode().orEmpty(), false)
        })
    }

    /**
     * Resetting updateAction to Empty dismisses any pending error or result.
     */
    private fun clearUiError() {
        mutableState.update { it.copy(updateAction = UiState.Empty) }
    }

    /**
     * Each action runs in its own coroutine, so a slow action does not hold back ones dispatched
     * after it.
     */
    fun dispatch(action: CartAction) {
        viewModelScope.launchSafe {
            when (action) {
                is CartAction.GetCart -> loadCart()
                is CartAction.CheckoutClicked -> startCheckout()
                is CartAction.CheckoutStarted -> trackCheckoutView()
                is CartAction.ViewOpened -> {
                    // Bundles are synced first, then charity options are fetched, in that order
                    // within one coroutine.
                    syncSwogoCart(action.cart)
                    fetchCharityOptions(action.cart)
                }

                is CartAction.RetryCharity -> fetchCharityOptions(action.cart)
                is CartAction.AnalyticsSeen -> trackProductView(action.product, action.position)
                is CartAction.RemoveCharity -> {
                    // The charity chosen for removal is stored before the options are refetched.
                    mutableState.update { it.copy(selectedCharityForRemoval = action.charityProduct) }
                    fetchCharityOptions(action.cart)
                }

                is CartAction.SelectCharityOption -> onCharityItemUpdated(action.charityProduct, action.charityEntry)
                is CartAction.ReplaceCartVoucher -> onVoucherAdded(action.voucherId)
                is CartAction.RemoveCartVoucher -> onVoucherRemoved(action.voucher)
                is CartAction.UpdatePTESheet -> setPendingEntry(action.selectedProduct)
                is CartAction.OnUpdatePTEButtonClick -> updateState { it.copy(ptePopigo = false) }
                is CartAction.OnPTELinkClick -> openDeepLink()
                is CartAction.ProductUpdated -> onProductUpdated(action.orderEntry, action.quantity)
                is CartAction.EngravingRemoved -> onEngravingRemoved(action.orderEntry)
                is CartAction.GiftOptionRemoved -> onGiftOptionRemoved(action.orderEntry)
                is CartAction.CharityItemUpdated -> onCharityItemUpdated(action.product, action.orderEntry)
                is CartAction.CharityAddToCart -> clearUiError()
                is CartAction.AddRecommendedProductToCart -> addToCart(action.product, 1)
                is CartAction.AddRecommendedProductToCartAnalytics -> trackAddToCart(
                    action.product,
                    action.position
                )

                is CartAction.ToggleWishlist -> {
                    // Marks the product as in progress before the toggle. toggleWishlist removes
                    // the mark only in its error path.
                    updateWishlistState(action.productId, true)
                    toggleWishlist(action.product, action.isSaved)
                }
                CartAction.DismissUiError -> clearUiError()
                is CartAction.OnUpdateEGiftWrapClick -> { }
                is CartAction.SelectEGiftWrapItem -> setSelectedEntry(action.orderEntry)
                is CartAction.OnGiftMessageChange -> updateState { it.copy(giftMessage = action.message) }
                is CartAction.UpdateEgiftCard -> { }
                is CartAction.UpdateGiftWrap -> { }
                is CartAction.ClearDataUpdate -> updateState { it.copy(updateAction = UiState.Empty) }
                is CartAction.ClearUiError -> clearUiError()
                is CartAction.RequestStockNotification -> requestStockNotification(action.productCode)
            }
        }
    }

    // Computes the new state from the current one and emits it.
    private suspend fun updateState(block: suspend (CartUiState) -> CartUiState) {
        mutableState.emit(block(mutableState.value))
    }

    suspend fun fetchCharityOptions(cart: Cart) {
        safeExecute(
            block = {
                updateState {
                    // Clears the previous error and loaded flag so the UI shows loading for this
                    // fetch.
                    it.copy(charityLoading = UiState.Loading(), charityError = null, isCharityLoaded = false)
                }

                val refreshParams = cart.entries?.mapNotNull {
                    // Only charity entries become refresh params, each marked as being replaced. A
                    // cart with null entries sends an empty list.
                    if (it.product?.charity == true) {
                        CharityRefreshParamsImpl(entry = it, isCharityItemBeingReplaced = true)
                    } else return@mapNotNull null
                } ?: emptyList()

                val charityOptions = recommendedProductsProvider.fetchCharityListOptions(refreshParams)

                if (charityOptions.isEmpty()) {
                    // isCharityLoaded is set to true only when no options come back. A non-empty
                    // result just clears the error.
                    updateState { it.copy(charityOptions = charityOptions, isCharityLoaded = true) }
                } else {
                    updateState { it.copy(charityOptions = charityOptions, charityError = null) }
                }
            },
            onError = {
                updateState { it.copy(charityOptions = null) }
            }
        )
    }

    private suspend fun loadCart() {
        cartRepository.fetchCart(DataSource.Success)
    }

    private suspend fun getRecommendedProducts() {
        updateState {
            it.copy(recommendedProducts = UiState.Loading())
        }
        // A failure comes back as an error state rather than throwing, so the loading state is
        // always replaced.
        val recommendedProducts = safeExecuteResult { recommendedProductsProvider.fetchRecommendations() }

        updateState {
            it.copy(recommendedProducts = recommendedProducts)
        }
    }

    fun buildCartItems(cart: Cart, engravingConfig: ConfigurationEngraving): List<CartEntry> {
        // Charity entries are left out of the item list; charity is handled through the charity
        // options instead.
        return cart.entries?.filterNot { it.product?.charity == true }.orEmpty().map { entry ->
            val engravings = OrderEntryUtils.getEngravingEntries(entry, engravingConfig)
            // The gift wrap entry, if any, comes first, followed by the engravings.
            val engravingEntries = listOfNotNull(OrderEntryUtils.getGiftWrapEntry(entry)) + engravings
            // An entry can take another engraving only while its quantity exceeds the engravings
            // already attached. For example, quantity 3 with 2 engravings gives true, and quantity
            // 2 with 2 gives false. A null quantity counts as 0, so the result is false.
            val canBeEngraved =
                entry.product.isEngravingAvailable() && (entry.quantity
                    ?: 0) > engravings.size
            // Gift wrap can be added only when the entry offers wrap options and none is already
            // attached.
            val canAddGiftWrap =
                !OrderEntryUtils.getGiftWrapOptions(entry)
                    .isNullOrEmpty() && !engravingEntries.any { it.type == AssociatedEntry.Type.GIFT_WRAP }
            CartEntry(entry, engravingEntries, canBeEngraved, canAddGiftWrap)
        }
    }

    fun collectCart() {
        // Runs on Dispatchers.Default because every emission rebuilds all cart entries. combine
        // waits until both config and cart state have emitted, then re-emits when either changes.
        viewModelScope.launch(Dispatchers.Default) {
            configRepository.secondaryConfigView
                .combine(cartRepository.cartState(), ::Pair)
                .collect { (config, cartState) ->
                    mutableState.update { prevState ->
                        prevState.copy(data = cartState.getCartData(config))
                    }
                }
        }
    }

    fun collectLoggedInState() {
        viewModelScope.launch {
            userRepository.sharedAuthFlow.collect { loggedInState ->
                mutableState.update {
                    it.copy(authState = loggedInState)
                }
            }
        }
    }

    fun collectSwogo() {
        viewModelScope.launchSafe {
            // If the repository gives no flow, basket promotions from this source stay unset.
            val swogoState = swogoRepository.uiState() ?: return@launchSafe
            swogoState.collect { swogo ->
                updateState {
                    it.copy(swogoBasketPromotions = swogo.swogoBasketPromotions.toFormattedPromotions())
                }
            }
        }
    }

    fun collectTaggstar() {
        viewModelScope.launch {
            // If the repository gives no flow, basket promotions from this source stay unset.
            val taggstarState = taggstarRepository.uiState() ?: return@launch
            taggstarState.collect { taggstar ->
                updateState {
                    it.copy(taggstarBasketPromotions = taggstar.taggstarBasketPromotions.toFormattedPromotions())
                }
            }
        }
    }

    private fun updateCharityList(productCode: String, isAdding: Boolean) {
        mutableState.update {
            it.copy(
                addToCartIdsInProgress =
                if (isAdding) it.addToCartIdsInProgress + productCode
                else it.addToCartIdsInProgress - productCode
            )
        }
    }

    private fun updateWishlistState(productCode: String, isAdding: Boolean) {
        mutableState.update {
            it.copy(
                addToWishlistIdsInProgress =
                if (isAdding) it.addToWishlistIdsInProgress + productCode
                else it.addToWishlistIdsInProgress - productCode
            )
        }
    }

    /**
     * The entry is held in state as the pending e-gift card update.
     */
    private fun setPendingEntry(entry: OrderEntry) {
        mutableState.update { it.copy(eGiftCardUpdateSheet = entry) }
    }

    fun setSelectedEntry(entry: OrderEntry) {
        mutableState.update { it.copy(eGiftCardCartUpdateSheet = entry) }
    }

    private suspend fun openDeepLink() {
        deepLinkRepository.emitDeepLink(DeepLink.Empty)
    }

    /**
     * Success is reported before the cart reload. If the reload then throws, the state is
     * overwritten with the failure.
     */
    private suspend fun onEngravingRemoved(entryToModify: OrderEntry) {
        safeExecute(block = {
            mutableState.update {
                it.copy(updateAction = UiState.Loading())
            }
            engravingRepository.removeEngraving(entryToModify)
            mutableState.update {
                it.copy(updateAction = UiState.dataResultEmpty())
            }
            loadCart()
        }) { error ->
            mutableState.update {
                it.copy(updateAction = failure(error))
            }
        }
    }

    private suspend fun onGiftOptionRemoved(entry: OrderEntry) {
        // Nothing happens for an entry without an entry number. Success is set only after the
        // reload, so a failed reload is reported as a failure.
        entry.entryNumber?.let { entryNumber ->
            safeExecute(block = {
                mutableState.update { it.copy(updateAction = UiState.Loading()) }

                giftWrapRepository.removeGiftWrap(entryNumber)
                loadCart()

                mutableState.update { it.copy(updateAction = UiState.dataResultEmpty()) }
            }, onError = { error ->
                mutableState.update { it.copy(updateAction = failure(error)) }
            })
        }
    }

    private suspend fun onProductUpdated(existingEntry: OrderEntry, productQuantity: Int) {
        safeExecute(
            block = {
                mutableState.update { it.copy(updateAction = UiState.Loading()) }
                cartRepository.updateEntryProduct(
                    existingEntry = existingEntry,
                    quantity = productQuantity,
                    data = 0,
                    listId = ListId.Cart2,
                )
                mutableState.update { it.copy(updateAction = UiState.dataResultEmpty()) }
            }, onError = { error ->
                mutableState.update { it.copy(updateAction = failure(error)) }
            })
    }

    private suspend fun onCharityItemUpdated(newItem: Product, existingEntry: OrderEntry?) {
        safeExecute(block = {
            mutableState.update { it.copy(updateAction = UiState.Loading()) }
            if (existingEntry != null) {
                // An existing charity entry is updated in place. Otherwise the new item is added
                // with quantity 1.
                cartRepository.updateEntry(existingEntry, listId = ListId.Cart2, data = 0)
            } else {
                cartRepository.addToCart(newItem, 1, data = 0, listId = ListId.Cart2)
            }
            mutableState.update { it.copy(updateAction = UiState.dataResultEmpty()) }
            safeExecuteSingle { recommendedProductsProvider.refreshCharityProducts(emptyList()) }
        }, onError = { error ->
            mutableState.update { it.copy(updateAction = failure(error)) }
        })
    }

    private suspend fun onVoucherAdded(voucherName: String) {
        safeExecute(block = {
            mutableState.update { it.copy(updateAction = UiState.Loading()) }
            cartRepository.addVoucher(voucherName)
            mutableState.update { it.copy(updateAction = UiState.dataResultEmpty()) }
        }, onError = { error ->
            mutableState.update { it.copy(updateAction = failure(error)) }
        })
    }

    private suspend fun onVoucherRemoved(voucherToRemove: Voucher) {
        // A voucher without a code is ignored and no state changes.
        val voucherName = voucherToRemove.voucherCode ?: return
        safeExecute(block = {
            mutableState.update { it.copy(updateAction = UiState.Loading()) }
            cartRepository.removeVoucher(voucherName)
            mutableState.update { it.copy(updateAction = UiState.dataResultEmpty()) }
        }, onError = { error ->
            mutableState.update { it.copy(updateAction = failure(error)) }
        })
    }

    private fun trackProductView(product: Product, position: Int) {
        val productCode = product.getDefaultSkuOrCode() ?: return

        // The position reported is the one at which the product was first seen.
        if (productCode !in viewedProductCodes) {
            analyticsRepository.trackEvent(
                AnalyticsEvent.productRankEvent(
                    product,
                    position,
                    ListId.Unspecified
                )
            )
            viewedProductCodes += productCode
        }
    }

    suspend fun syncSwogoCart(cart: Cart) {
        val entries = cart.entries.orEmpty()
        swogoRepository.getBundles(entries)
    }

    /**
     * StockNotified is emitted only after the request succeeds.
     */
    private suspend fun requestStockNotification(productCode: String) {
        safeExecute(
            block = {
                mutableState.update { it.copy(updateAction = UiState.Loading()) }
                cartRepository.requestStockNotification(productCode)
                mutableState.update { it.copy(updateAction = UiState.dataResultEmpty()) }
                mutableEvents.emit(CartEvent.StockNotified)
            },
            onError = { error ->
                mutableState.update { it.copy(updateAction = failure(error)) }
            }
        )
    }

    fun trackCheckoutView() {
        // Nothing is tracked until a cart has loaded.
        val cart = state.value.data.dataValue?.cart ?: return
        analyticsRepository.trackEvent(AnalyticsEvent.checkoutCartEvent(cart))
    }

    private suspend fun trackAddToCart(product: Product, position: Int) {
        analyticsRepository.trackEvent(AnalyticsEvent.productCartEvent(product, position, ListId.Cart2))
        mutableEvents.emit(CartEvent.ProductAdded(product))
    }

    private suspend fun startCheckout() {
        // The started event needs a loaded cart, but CheckoutClicked is emitted either way.
        safeExecuteSingle {
            state.value.data.dataValue?.cart?.let { cart ->
                analyticsRepository.trackEvent(AnalyticsEvent.checkoutStartedEvent(cart, false))
            }
            mutableEvents.emit(CartEvent.CheckoutClicked)
        }
    }

    private fun UiState<Cart>.getCartData(
        engravingConfig: ConfigurationEngraving
    ) = map { cart ->
        val cartEntries = buildCartItems(cart, engravingConfig)

        // Counts engravings across all non-charity entries. The cart-wide total decides whether
        // more engraving is allowed.
        val engravingCount =
            cartEntries.sumOf { entry -> entry.associatedEntries.count { it.type == AssociatedEntry.Type.ENGRAVING } }

        // A reward is offered only when no entry already carries a reward code and the cart flag
        // is true. A cart with null entries never offers one.
        val isVipRewardAvailable = cart.entries?.let { cartEntries ->
            cartEntries.none { it.vipReward?.code != null } && cart.vipRewardAvailable == true
        } ?: false

        // all() is true for an empty entry list, so with no displayed entries this depends only on
        // a purchased PRODUCT reward. The same holds for the voucher check below.
        val hasPurchasedVipRewardProducts =
            cart.purchasedVipRewards?.any { it.type == VipRewardType.PRODUCT } == true &&
                cartEntries.all { it.orderEntry.vipReward?.code != null }

        val hasPurchasedVipRewardVouchers =
            cart.purchasedVipRewards?.any { it.type == VipRewardType.VOUCHER } == true &&
                cartEntries.all { it.orderEntry.vipReward?.code != null }

        CartData(
            cart = cart,
            cartEntries = cartEntries,
            vouchers = cart.appliedVouchers.orEmpty(),
            engravingEnabled = isWithinEngravingLimit(engravingConfig, engravingCount),
            isVipRewardAvailable,
            hasPurchasedVipRewardProducts,
            hasPurchasedVipRewardVouchers,
        )

    }.mapError { error ->
        error.copy(
            presentation = UIError.Presentation.Screen,
            action = { dispatch(CartAction.GetCart) }
        )
    }
}
