/*
 * Holds the cart screen's state as one CartUIState in a StateFlow and sends one-off CartEvent
 * values through a SharedFlow. On creation it starts collectors for login, cart plus secondary
 * config, Taggstar, Swogo and wishlist, each copying its latest value into the state, and loads
 * recommended products once. It asks for the cart through dispatch only if the repository holds
 * neither data nor a running load. Each cart emission is rebuilt into CartData by getCartData and
 * also starts Swogo, charity and basket-visit syncs. Most suspend handlers share asyncAction: they
 * set Loading, call a repository, then set unit or the failure, and clearUiError resets it to
 * Empty.
 */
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
import com.pelnevan.customer.common.data.purchase.cart.fetchCharityProducts
import com.pelnevan.customer.common.data.purchase.wrap.GiftWrapRepository
import com.pelnevan.customer.common.data.swogo.SwogoRepository
import com.pelnevan.customer.common.data.stock.StockRepository
import com.pelnevan.customer.common.data.taggstar.TaggstarRepository
import com.pelnevan.customer.common.data.user.UserRepository
import com.pelnevan.customer.common.data.wishlist.WishlistRepository
import com.pelnevan.customer.common.domain.datatypes.UiState
import com.pelnevan.customer.common.domain.datatypes.failure
import com.pelnevan.customer.common.domain.datatypes.success
import com.pelnevan.customer.common.entities.analytics.events.AnalyticsEvent
import com.pelnevan.customer.common.entities.analytics.events.checkout.checkoutCartEvent
import com.pelnevan.customer.common.entities.analytics.events.checkout.checkoutStartedEvent
import com.pelnevan.customer.common.entities.analytics.events.product.productCartEvent
import com.pelnevan.customer.common.entities.analytics.events.product.productRankEvent
import com.pelnevan.customer.common.entities.deeplink.DeepLink
import com.pelnevan.customer.common.entities.error.UIError
import com.pelnevan.customer.common.entities.list.ListId
import com.pelnevan.customer.common.entities.product.defaultSkuOrCode
import com.pelnevan.customer.common.entities.product.isEngravingAvailable
import com.pelnevan.customer.common.entities.sorce.DataSource
import com.pelnevan.customer.common.ext.catchSuspend
import com.pelnevan.customer.common.ext.catchSuspendIgnoring
import com.pelnevan.customer.common.ext.launchSafe
import com.pelnevan.customer.common.utils.AssociatedEntry
import com.pelnevan.customer.common.utils.getEngravingEntries
import com.pelnevan.customer.common.utils.getGiftWrapEntry
import com.pelnevan.customer.common.utils.getGiftWrapOptions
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
    private val stockRepository: StockRepository,
) : ViewModel() {

    private val mutableState = MutableStateFlow(CartUIState())
    val state = mutableState.asStateFlow()

    /**
     * Codes already sent as rank events; kept for the ViewModel's lifetime, so each product is
     * tracked at most once however often it scrolls into view.
     */
    private val viewedProductCodes = mutableListOf<String>()

    /**
     * Created with no replay or buffer: emit suspends until current collectors take the event, and
     * an event emitted while nothing collects is lost.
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

        // Reads the repository's current value once; if a cart is already loaded or loading, the
        // collectCart collector started above picks it up without a new request.
        val cartState = cartRepository.cartState.value
        if (cartState.dataValue() == null && !cartState.isLoading) {
            dispatch(CartAction.GetCart)
        }
    }

    private fun collectWishlist() {
        viewModelScope.launchSafe {
            wishlistRepository.getWishlistStateFlow().collect { wishlistState ->
                // When no wishlist has loaded, the saved ids keep their previous value.
                val wishlist = wishlistState.dataValue()?.wishlist ?: return@collect
                mutableState.update {
                    it.copy(productIdsWishlist = wishlist.entries.orEmpty().mapNotNull { entry -> entry.product?.defaultSkuOrCode })
                }
            }
        }
    }

    /**
     * isSaved is passed as add, so true adds the product and false removes it. A product with no
     * code is sent as an empty string. On failure the code is dropped from
     * addToWishlistIdsInProgress and the error goes no further.
     */
    internal suspend fun toggleWishlist(product: Product, isSaved: Boolean) {
        catchSuspend<Unit>(block = {
            wishlistRepository.updateWishList(
                productCode = product.defaultSkuOrCode.orEmpty(),
                add = isSaved
            )
        }, onError = {
            updateWishlistState(product.defaultSkuOrCode.orEmpty(), false)
        })
    }

    /**
     * On failure the product's code is dropped from addToCartIdsInProgress; success leaves the
     * state to the cart collector.
     */
    internal suspend fun addToCart(product: Product, quantity: Int) {
        catchSuspend<Unit>(block = {
            cartRepository.addToCart(
                product = product,
                quantity = quantity,
            )
        }, onError = {
            updateCharityList(product.defaultSkuOrCode.orEmpty(), false)
        })
    }

    /**
     * Resetting asyncAction to Empty dismisses any pending error or result.
     */
    internal fun clearUiError() {
        mutableState.update { it.copy(asyncAction = UiState.Empty) }
    }

    /**
     * Returns at once; the action runs in its own coroutine in viewModelScope, so several
     * dispatches may run at the same time.
     */
    fun dispatch(action: CartAction) {
        viewModelScope.launchSafe {
            dispatchCartAction(action, this)
        }
    }

    // Computes the new state from the current one and sets it in one step: collectCart writes the
    // cart's data from another thread, and a state read before that write and set after it would
    // put the old data back.
    private fun updateState(block: (CartUIState) -> CartUIState) {
        mutableState.update(block)
    }

    /**
     * The success list is built against the cart passed in, not the cart held in state, so it
     * reflects the emission that started this fetch.
     */
    suspend fun fetchCharityOptions(cart: Cart) {
        catchSuspend<Unit>(
            block = {
                updateState {
                    // Keeps the previous options while this fetch runs, so the UI shows loading.
                    it.copy(charityOptions = it.charityOptions.toLoading())
                }

                // Each charity product is paired with the cart entry holding it, or null if none.
                val charityOptions = cartRepository.fetchCharityProducts().map { product ->
                    CharityOption(product, cart.entries?.firstOrNull { it.product?.code == product.code })
                }

                updateState { it.copy(charityOptions = success(charityOptions)) }
            },
            onError = { error ->
                updateState { it.copy(charityOptions = error.failure()) }
            }
        )
    }

    /**
     * Refreshes the repository's cart; the result reaches this screen only through the cartState
     * flow that collectCart collects.
     */
    internal suspend fun loadCart() {
        cartRepository.fetchCart(DataSource.Success)
    }

    private suspend fun getRecommendedProducts() {
        updateState {
            it.copy(recommendedProducts = UiState.Loading())
        }
        // A failure is stored as the recommendedProducts value rather than thrown, so the list
        // shows an error state.
        val recommendedProducts = catchSuspend<UiState<List<Product>>>(
            { success(recommendedProductsProvider.getRecommendedProducts()) },
            { it.failure() }
        )

        updateState {
            it.copy(recommendedProducts = recommendedProducts)
        }
    }

    /**
     * Charity entries are left out of the list; a cart with null entries gives an empty list. Each
     * item carries its gift wrap entry first, then its engravings.
     */
    fun buildCartItems(cart: Cart, engravingConfig: ConfigurationEngraving?): List<CartEntry> {
        return cart.entries?.filterNot { it.product?.charity == true }.orEmpty().map { entry ->
            val engravings = entry.getEngravingEntries(engravingConfig)
            val engravingEntries = listOfNotNull(entry.getGiftWrapEntry()) + engravings
            // True only while some units still lack an engraving: quantity 3 with 2 engravings
            // gives true, quantity 2 with 2 gives false, and a null quantity counts as 0 and gives
            // false.
            val canBeEngraved =
                entry.product.isEngravingAvailable() && (entry.quantity
                    ?: 0) > engravings.size
            // Gift wrap can be added only when the entry offers wrap options and none of its
            // associated entries is already of type GIFT_WRAP.
            val canAddGiftWrap =
                !entry.getGiftWrapOptions()
                    .isNullOrEmpty() && !engravingEntries.any { it.associatedEntryType == AssociatedEntry.Type.GIFT_WRAP }
            CartEntry(entry, engravingEntries, canBeEngraved, canAddGiftWrap)
        }
    }

    fun collectCart() {
        // Runs on Dispatchers.Default; combine emits only after both flows have emitted once, then
        // again whenever either one changes, pairing it with the other's latest value.
        viewModelScope.launch(Dispatchers.Default) {
            configRepository.secondaryConfigView
                .combine(cartRepository.cartState, ::Pair)
                .collect { (config, cartState) ->
                    mutableState.update { prevState ->
                        prevState.copy(data = cartState.getCartData(config))
                    }
                    // Each loaded cart syncs the bundles, charity options and the basket visit,
                    // each in its own coroutine.
                    cartState.dataValue()?.let { cart ->
                        viewModelScope.launchSafe { syncSwogoCart(cart) }
                        viewModelScope.launchSafe { fetchCharityOptions(cart) }
                        viewModelScope.launchSafe { taggstarRepository.visitBasket(cart) }
                    }
                }
        }
    }

    /**
     * Uses the plain launch, so the collector stays active until viewModelScope is cancelled.
     */
    fun collectLoggedInState() {
        viewModelScope.launch {
            userRepository.sharedAuthFlow.collect { loggedInState ->
                mutableState.update {
                    it.copy(isUserLoggedIn = loggedInState)
                }
            }
        }
    }

    fun collectSwogo() {
        viewModelScope.launchSafe {
            // When the repository gives no flow, the Swogo state keeps its default for the
            // ViewModel's lifetime.
            val swogoState = swogoRepository.uiState() ?: return@launchSafe
            swogoState.collect { swogo ->
                updateState {
                    it.copy(swogoUIState = swogo)
                }
            }
        }
    }

    fun collectTaggstar() {
        viewModelScope.launch {
            // Same as Swogo: a null flow means taggstarUiState is never set.
            val taggstarState = taggstarRepository.uiState() ?: return@launch
            taggstarState.collect { taggstar ->
                updateState {
                    it.copy(taggstarUiState = taggstar)
                }
            }
        }
    }

    /**
     * isAdding true adds the code to addToCartIdsInProgress, false removes it; the shown code
     * calls it only with false.
     */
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
     * Writes eGiftCardUpdateSheet; passing null writes null there.
     */
    internal fun setPendingEntry(entry: OrderEntry?) {
        mutableState.update { it.copy(eGiftCardUpdateSheet = entry) }
    }

    /**
     * Writes eGiftCardCartUpdateSheet, a field separate from the one setPendingEntry writes.
     */
    fun setSelectedEntry(entry: OrderEntry?) {
        mutableState.update { it.copy(eGiftCardCartUpdateSheet = entry) }
    }

    internal suspend fun openDeepLink() {
        deepLinkRepository.emitDeepLink(DeepLink.getEmpty())
    }

    /**
     * asyncAction is set to unit before loadCart runs, so the reload happens after the UI sees
     * success; a failing reload then replaces that with the failure.
     */
    internal suspend fun onEngravingRemoved(entryToModify: OrderEntry) {
        catchSuspend<Unit>(block = {
            mutableState.update {
                it.copy(asyncAction = UiState.Loading())
            }
            engravingRepository.removeEngraving(entryToModify)
            mutableState.update {
                it.copy(asyncAction = UiState.unit())
            }
            loadCart()
        }, onError = { error ->
            mutableState.update {
                it.copy(asyncAction = error.failure())
            }
        })
    }

    internal suspend fun onGiftOptionRemoved(entry: OrderEntry) {
        // An entry with no entryNumber returns at once, with no request and no change to
        // asyncAction.
        entry.entryNumber?.let { entryNumber ->
            catchSuspend<Unit>(block = {
                mutableState.update { it.copy(asyncAction = UiState.Loading()) }

                giftWrapRepository.removeGiftWrap(entryNumber)
                loadCart()

                mutableState.update { it.copy(asyncAction = UiState.unit()) }
            }, onError = { error ->
                mutableState.update { it.copy(asyncAction = error.failure()) }
            })
        }
    }

    /**
     * Sends the new quantity for the existing entry under ListId.Cart; no reload is started here.
     */
    internal suspend fun onProductUpdated(existingEntry: OrderEntry, productQuantity: Int) {
        catchSuspend<Unit>(
            block = {
                mutableState.update { it.copy(asyncAction = UiState.Loading()) }
                cartRepository.updateEntry(
                    entry = existingEntry,
                    quantity = productQuantity,
                    listId = ListId.Cart,
                )
                mutableState.update { it.copy(asyncAction = UiState.unit()) }
            }, onError = { error ->
                mutableState.update { it.copy(asyncAction = error.failure()) }
            })
    }

    internal suspend fun onCharityItemUpdated(newItem: Product, existingEntry: OrderEntry?) {
        catchSuspend<Unit>(block = {
            mutableState.update { it.copy(asyncAction = UiState.Loading()) }
            if (existingEntry != null) {
                // An existing charity entry is removed (its quantity set to 0). Otherwise the new
                // item is added with quantity 1. The reloaded cart refreshes the charity options.
                cartRepository.updateEntry(existingEntry, 0, listId = ListId.Cart)
            } else {
                cartRepository.addToCart(newItem, 1, listId = ListId.Cart)
            }
            mutableState.update { it.copy(asyncAction = UiState.unit()) }
        }, onError = { error ->
            mutableState.update { it.copy(asyncAction = error.failure()) }
        })
    }

    /**
     * The voucher name is passed through as given; a rejected voucher ends as the failure in
     * asyncAction.
     */
    internal suspend fun onVoucherAdded(voucherName: String) {
        catchSuspend<Unit>(block = {
            mutableState.update { it.copy(asyncAction = UiState.Loading()) }
            cartRepository.addVoucher(voucherName)
            mutableState.update { it.copy(asyncAction = UiState.unit()) }
        }, onError = { error ->
            mutableState.update { it.copy(asyncAction = error.failure()) }
        })
    }

    internal suspend fun onVoucherRemoved(voucherToRemove: Voucher) {
        // A voucher without a code returns at once, without setting Loading or a failure.
        val voucherName = voucherToRemove.voucherCode ?: return
        catchSuspend<Unit>(block = {
            mutableState.update { it.copy(asyncAction = UiState.Loading()) }
            cartRepository.removeVoucher(voucherName)
            mutableState.update { it.copy(asyncAction = UiState.unit()) }
        }, onError = { error ->
            mutableState.update { it.copy(asyncAction = error.failure()) }
        })
    }

    internal fun trackProductView(product: Product, position: Int) {
        val productCode = product.defaultSkuOrCode ?: return

        // If product A is seen at position 2 and later at position 5, only the first event, with
        // position 2, is sent.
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

    /**
     * A cart with null entries sends an empty list to getBundles; the result is not kept here.
     */
    suspend fun syncSwogoCart(cart: Cart) {
        val entries = cart.entries.orEmpty()
        swogoRepository.getBundles(entries)
    }

    internal suspend fun requestStockNotification(productCode: String) {
        catchSuspend<Unit>(
            block = {
                mutableState.update { it.copy(asyncAction = UiState.Loading()) }
                stockRepository.requestStockNotification(productCode)
                mutableState.update { it.copy(asyncAction = UiState.unit()) }
                mutableEvents.emit(CartEvent.StockNotified)
            },
            onError = { error ->
                mutableState.update { it.copy(asyncAction = error.failure()) }
            }
        )
    }

    /**
     * Does nothing when the state holds no loaded cart.
     */
    fun trackCheckoutView() {
        val cart = state.value.data.dataValue()?.cart ?: return
        analyticsRepository.trackEvent(AnalyticsEvent.checkoutCartEvent(cart))
    }

    internal suspend fun trackAddToCart(product: Product, position: Int) {
        analyticsRepository.trackEvent(AnalyticsEvent.productCartEvent(product, position, ListId.Cart))
        // The event carries product.code, not defaultSkuOrCode; a null code becomes an empty
        // string.
        mutableEvents.emit(CartEvent.ProductAdded(product.code.orEmpty()))
    }

    internal suspend fun startCheckout() {
        // CheckoutClicked is emitted even when no cart is loaded; only the analytics event needs
        // the cart.
        catchSuspendIgnoring {
            state.value.data.dataValue()?.cart?.let { cart ->
                analyticsRepository.trackEvent(AnalyticsEvent.checkoutStartedEvent(cart, false))
            }
            mutableEvents.emit(CartEvent.CheckoutClicked)
        }
    }

    /**
     * Turns the cart value into CartData and keeps the other states as they are; an error gets
     * screen presentation and a press handler that dispatches GetCart again to retry.
     */
    private fun UiState<Cart>.getCartData(
        engravingConfig: ConfigurationEngraving?
    ) = map { cart ->
        val cartEntries = buildCartItems(cart, engravingConfig)

        // Counts only ENGRAVING associated entries over the non-charity items, for example 2 items
        // with 1 and 2 engravings give 3.
        val engravingCount =
            cartEntries.sumOf { entry -> entry.associatedEntries.count { it.associatedEntryType == AssociatedEntry.Type.ENGRAVING } }

        // Checks the raw cart entries, charity included: true only when no entry has a VIP reward
        // code and the cart says a reward is available; null entries give false.
        val isVipRewardAvailable = cart.entries?.let { cartEntries ->
            cartEntries.none { it.vipReward?.code != null } && cart.vipRewardAvailable == true
        } ?: false

        // all is true on an empty list, so a cart with only charity entries, or none, and a
        // purchased PRODUCT reward gives true.
        val hasPurchasedVipRewardProducts =
            cart.purchasedVipRewards?.any { it.type == VipRewardType.PRODUCT } == true &&
                cartEntries.all { it.orderEntry.vipReward?.code != null }

        // Same rule as for products, for purchased rewards of type VOUCHER.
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
            onPress = { dispatch(CartAction.GetCart) }
        )
    }
}
