/*
 * Backs the home screen with one HomeUIState flow for state and one HomeEvent shared flow for
 * one-shot navigation. The init block starts a set of collectors that copy store, order, login,
 * VIP, loyalty card and wishlist data into the state. Every locale from the config repository
 * loads the configurable home page components and the products for its insider components. The UI
 * sends HomeAction values to dispatch, which runs each one in its own coroutine. Add-to-cart and
 * wishlist calls keep the SKUs they are working on in state sets until each call ends.
 */
package com.pelnevan.customer.ui.tab.home.data

import android.location.Location
import androidx.lifecycle.ViewModel
import androidx.lifecycle.viewModelScope
import com.gartetra.asw.consumer2.network.model.order.OrderDetail
import com.gartetra.asw.consumer2.network.model.product.Product
import com.gartetra.asw.consumer2.network.model.store.StoreStock
import com.gartetra.asw.consumer2.network.model.store.StoreStockFinder
import com.gartetra.aswgandalf.model.GandalfComponent
import com.gartetra.aswgandalf.model.GandalfInsiderComponent
import com.gartetra.aswgandalf.model.GandalfPromoBannerComponent
import com.gartetra.aswgandalf.model.GandalfPromoResponsiveBannerComponent
import com.gartetra.aswgandalf.repository.CachePolicy
import com.gartetra.aswgandalf.repository.GandalfCachePolicyRepository
import com.gartetra.aswgandalf.repository.model.ResponseStatus
import com.pelnevan.customer.common.AppConfigKey
import com.pelnevan.customer.common.data.ConfigRepository
import com.pelnevan.customer.common.data.CustomerDataSource
import com.pelnevan.customer.common.data.LocationSettingsException
import com.pelnevan.customer.common.data.StoreRepository
import com.pelnevan.customer.common.data.ViewState
import com.pelnevan.customer.common.data.analytics.AnalyticsRepository
import com.pelnevan.customer.common.data.deeplink.DeepLinkRepository
import com.pelnevan.customer.common.data.order.OrderHistoryRepository
import com.pelnevan.customer.common.data.product.ProductRepository
import com.pelnevan.customer.common.data.purchase.cart.CartRepository
import com.pelnevan.customer.common.data.user.UserRepository
import com.pelnevan.customer.common.data.vip.VipRewardsRepository
import com.pelnevan.customer.common.data.wishlist.WishlistRepository
import com.pelnevan.customer.common.domain.datatypes.UiState
import com.pelnevan.customer.common.domain.datatypes.failure
import com.pelnevan.customer.common.domain.datatypes.success
import com.pelnevan.customer.common.entities.analytics.events.AnalyticsEvent
import com.pelnevan.customer.common.entities.analytics.events.product.productCartEvent
import com.pelnevan.customer.common.entities.analytics.events.product.productRankEvent
import com.pelnevan.customer.common.entities.analytics.events.promotion.promotionClickEvent
import com.pelnevan.customer.common.entities.analytics.events.promotion.promotionViewEvent
import com.pelnevan.customer.common.entities.error.AppException
import com.pelnevan.customer.common.entities.error.UIError
import com.pelnevan.customer.common.entities.list.ListId
import com.pelnevan.customer.common.entities.product.defaultSkuOrCode
import com.pelnevan.customer.common.entities.product.hasVariants
import com.pelnevan.customer.common.ext.catchSuspend
import com.pelnevan.customer.common.ext.catchToNullSuspend
import com.pelnevan.customer.common.ext.launchSafe
import kotlinx.coroutines.flow.MutableSharedFlow
import kotlinx.coroutines.flow.MutableStateFlow
import kotlinx.coroutines.flow.SharedFlow
import kotlinx.coroutines.flow.StateFlow
import kotlinx.coroutines.flow.asSharedFlow
import kotlinx.coroutines.flow.asStateFlow
import kotlinx.coroutines.flow.collectLatest
import kotlinx.coroutines.flow.filterNotNull
import kotlinx.coroutines.flow.first
import kotlinx.coroutines.flow.update
import kotlinx.coroutines.launch
import kotlinx.coroutines.withTimeoutOrNull

/**
 * Every UI-facing value lives in the single HomeUIState. All writes go through copy, either with
 * update or with updateState, so readers always see a whole snapshot.
 */
class HomeViewModel(
    private val userRepository: UserRepository,
    private val configRepository: ConfigRepository,
    private val gandalfRepository: GandalfCachePolicyRepository,
    private val orderHistoryRepository: OrderHistoryRepository,
    private val storeRepository: StoreRepository,
    private val locationProvider: CustomerDataSource,
    private val deepLinkRepository: DeepLinkRepository,
    private val analyticsRepository: AnalyticsRepository,
    private val recommendedProductsProvider: com.pelnevan.customer.common.data.product.ProductRepository,
    private val vipRewardsRepository: VipRewardsRepository,
    private val wishlistRepository: WishlistRepository,
    private val cartRepository: CartRepository
) :
    ViewModel() {
    /**
     * StateFlow keeps only the latest value and skips a value equal to the current one. Each
     * change must therefore produce a new copy for collectors to notice it.
     */
    private val _state = MutableStateFlow(HomeUIState())
    val state: StateFlow<HomeUIState> = _state.asStateFlow()

    /**
     * Has no replay and no extra buffer. An event emitted while nothing collects is dropped, and
     * otherwise emit suspends until every collector has received it.
     */
    private val _events = MutableSharedFlow<HomeEvent>()
    val events: SharedFlow<HomeEvent> = _events.asSharedFlow()

    private val components = mutableListOf<GandalfComponent>()

    /**
     * SKUs that have already been reported by logProductRankEvent. Each SKU is reported at most
     * once while this view model lives.
     */
    private val trackedSkus: MutableList<String> = mutableListOf()

    /**
     * Each collector runs in its own viewModelScope coroutine, so this order only sets the order
     * in which they start. A slow flow never holds back the others.
     */
    init {
        collectStoreState()
        collectOrderState()
        collectUserLoggedInState()
        collectUserVipStatus()
        collectLoyaltyCardStatus()
        collectWishlist()
        // The first non-null locale sets the country code and triggers the initial page load, and
        // every later locale change does both again, reloading with the cached policy. If the
        // locale stays null, the page is never requested.
        viewModelScope.launch {
            configRepository.localeFlow.filterNotNull().collect { environment ->
                updateState { LocaleStateUpdate(environment.country)(it) }
                getGandalfHome(forceRefresh = false)
            }
        }
    }

    /**
     * Turns the store repository's ViewState into the nearest-store UiState. For example, a
     * success holding a StoreStockFinder with stores [A, B] becomes success(A). Data of any other
     * type also becomes an Unknown failure.
     */
    fun collectStoreState() {
        viewModelScope.launch {
            storeRepository.state.collect { viewState ->
                // Only the first store is shown; a success without stores counts as an Unknown failure.
                val store: UiState<StoreStock> = when (viewState) {
                    is ViewState.ErrorState -> (viewState.uiError.exception ?: AppException.Unknown()).failure()
                    ViewState.LoadingState -> UiState.Loading()
                    ViewState.IdleState -> UiState.Empty
                    is ViewState.SuccessState -> (viewState.data as? StoreStockFinder)?.stores?.firstOrNull()
                        ?.let { success(it) } ?: AppException.Unknown().failure()
                }
                _state.update { it.copy(nearestStore = store) }
            }
        }
    }

    /**
     * collectLatest drops the handling of an older value when a newer one arrives.
     */
    private fun collectOrderState() {
        viewModelScope.launch {
            orderHistoryRepository.state.collectLatest { orders ->
                val lastOrder: UiState<OrderDetail> = when {
                    orders.isInProgress -> UiState.Loading()
                    orders.error != null -> AppException.NetworkErrorHTTP(orders.error, null).failure()
                    else -> orders.orderDetail?.let { success(it) } ?: UiState.Empty
                }
                _state.update { it.copy(lastOrder = lastOrder) }
            }
        }
    }

    /**
     * The fetch is called before isUserLoggedIn is written. A logout only updates the flag and
     * leaves lastOrder as it was.
     */
    fun collectUserLoggedInState() {
        viewModelScope.launch {
            userRepository.sharedAuthFlow.collect { isLoggedIn ->
                // The last order is fetched on each login.
                if (isLoggedIn) orderHistoryRepository.fetchLatestOrderDetail()
                _state.update { it.copy(isUserLoggedIn = isLoggedIn) }
            }
        }
    }

    /**
     * Each VIP rewards value is copied into the state as it is, with no mapping.
     */
    fun collectUserVipStatus() {
        viewModelScope.launch {
            vipRewardsRepository.getUserVipRewardsFlow().collect { vipStatus ->
                _state.update { it.copy(userVipRewardsState = vipStatus) }
            }
        }
    }

    /**
     * Copies each loyalty card value into hasLoyaltyCard.
     */
    fun collectLoyaltyCardStatus() {
        viewModelScope.launch {
            userRepository.getLoyaltyCardFlow().collect { loyaltyCardStatus ->
                _state.update { it.copy(hasLoyaltyCard = loyaltyCardStatus) }
            }
        }
    }

    /**
     * A wishlist value without data ends that collect step early, so productIdsWishlist keeps its
     * last codes. Entries without a product or without a code are left out of the list.
     */
    private fun collectWishlist() {
        viewModelScope.launchSafe {
            wishlistRepository.getWishlistStateFlow().collect { wishlist ->
                val codes = wishlist.dataValue()?.wishlist?.entries?.mapNotNull { it.product?.defaultSkuOrCode } ?: return@collect
                _state.update { it.copy(productIdsWishlist = codes) }
            }
        }
    }

    /**
     * Each action starts its own coroutine, so actions can run at the same time. Two taps on
     * AddToCart, for example, make two cart calls. Action types not listed fall to the else branch
     * and do nothing.
     */
    fun dispatch(action: HomeAction) {
        viewModelScope.launchSafe {
            when (action) {
                is HomeAction.Refresh -> refreshHome()
                is HomeAction.OpenDeepLink -> openDeepLink(action.linkInteraction)
                is HomeAction.NavigateToProduct -> onProductClicked(action.product, action.index, action.listId)
                is HomeAction.ProductViewed -> logProductRankEvent(action.product, action.index)
                is HomeAction.PromotionViewed -> logPromotionViewed(action.component, action.promotion, action.index)
                is HomeAction.AddToCart -> addToCart(action.product, action.index)
                is HomeAction.ToggleWishlist -> toggleWishlist(action.product, action.add)
                is HomeAction.ToggleSearch -> toggleSearch(action.isVisible)
                is HomeAction.NotifyHasLocationPermission -> onLocationPermissionResult(action.hasLocationPermission)
                is HomeAction.NotifyLocationAvailability -> setLocationPermissionGranted(action.isLocationAvailable)
                is HomeAction.ClearAsyncAction -> clearAsyncAction()
                else -> Unit
            }
        }
    }

    /**
     * Reads the current value, runs the transform, which may suspend, and emits the result. A
     * write that lands between the read and the emit is replaced by this result.
     */
    private suspend fun updateState(update: suspend (HomeUIState) -> HomeUIState) {
        _state.emit(update(_state.value))
    }

    /**
     * Uses the last known location first. Only when there is none does it check the location
     * settings and wait for a live fix.
     */
    fun fetchNearestStore() {
        viewModelScope.launch {
            var location: Location? = locationProvider.getLastLocation()
            if (location == null) {
                try {
                    locationProvider.checkLocationSettings()
                    // Wait at most ten seconds for a fresh location fix
                    location = withTimeoutOrNull(10000L) {
                        locationProvider.createLocationsFlow().first()
                    }
                } catch (exception: LocationSettingsException) {
                    _state.update {
                        it.copy(locationState = LocationPermissionState(false, exception.resolution))
                    }
                    // The resolution stored in locationState lets the UI ask the user to change
                    // the settings. No store request is made in this case.
                    return@launch
                }
            }
            if (location != null) {
                _state.update { it.copy(locationState = LocationPermissionState(true)) }
                // Sends the coordinates of whichever location was found, cached or live, to the
                // store search.
                storeRepository.fetchNearbyStores(location.latitude, location.longitude, true, 1)
            } else {
                // Reached when the live fix times out or the flow ends without one. No resolution
                // is stored, so the UI has nothing to resolve.
                _state.update { it.copy(locationState = LocationPermissionState(false, null)) }
            }
        }
    }

    /**
     * Fetches the page at url with the given cache policy and writes the result to
     * gandalfComponents. Three statuses parse the body: cached, remote, and failed remote with
     * cache. FAILED_REMOTE_NO_CACHE becomes a full-screen failure, and any other status leaves the
     * state as it is. Both failure paths carry a retry handler that reloads with the cached
     * policy, not a forced refresh.
     */
    suspend fun getGandalfHome(
        url: String,
        cachePolicy: CachePolicy = CachePolicy(CachePolicy.Type.CACHED)
    ) {
        catchSuspend(
            block = {
                // A pull-to-refresh keeps the current content instead of showing the loading state
                if (!_state.value.isRefreshing) {
                    _state.update { it.copy(gandalfComponents = it.gandalfComponents.toLoading()) }
                }
                val result = gandalfRepository.fetchGandalf(url, cachePolicy)
                when (result.responseStatus) {
                    ResponseStatus.CACHED,
                    ResponseStatus.FAILED_REMOTE_WITH_CACHE,
                    ResponseStatus.REMOTE_RESPONSE -> {
                        // A missing body gives an empty list, which still counts as a success with
                        // no components.
                        val components = result.response.body?.getComponents() ?: emptyList()
                        // Insider products are loaded before the state write, so the components
                        // and their products appear in one update.
                        val insiderProducts = getInsiderProducts(components)
                        _state.update {
                            it.copy(gandalfComponents = success(components), insiderProducts = insiderProducts)
                        }
                    }
                    ResponseStatus.FAILED_REMOTE_NO_CACHE -> {
                        _state.update {
                            it.copy(
                                gandalfComponents = AppException.Unknown().failure(
                                    presentation = UIError.Presentation.Screen,
                                    handler = { viewModelScope.launchSafe { getGandalfHome(forceRefresh = false) } }
                                )
                            )
                        }
                    }
                    else -> Unit
                }
            },
            onError = { error ->
                _state.update {
                    it.copy(
                        gandalfComponents = error.failure(
                            presentation = UIError.Presentation.Screen,
                            handler = { viewModelScope.launchSafe { getGandalfHome(forceRefresh = false) } }
                        )
                    )
                }
            }
        )
    }

    /**
     * A null or empty home URL returns without touching the state. forceRefresh picks the REFRESH
     * policy, and false uses the default CACHED policy of the overload above.
     */
    suspend fun getGandalfHome(forceRefresh: Boolean) {
        val homeUrl = configRepository.getString(AppConfigKey.HomeUrl)
        if (homeUrl.isNullOrEmpty()) return
        if (forceRefresh) {
            getGandalfHome(homeUrl, CachePolicy(CachePolicy.Type.REFRESH))
        } else {
            getGandalfHome(homeUrl)
        }
    }

    /**
     * Requests products one insider component at a time, keyed by campaignId. If two components
     * share a campaignId, the later entry wins. For example, insiders 5 and 7, where 7's request
     * gives null, produce {5: products, 7: []}.
     */
    suspend fun getInsiderProducts(components: List<GandalfComponent>): Map<Int, List<Product>> =
        components.filterIsInstance<GandalfInsiderComponent>().associate { component ->
            val products = catchToNullSuspend {
                recommendedProductsProvider.getProductsByListId(component.campaignId)
            } ?: emptyList()
            component.campaignId to products
        }

    /**
     * Only the two promo banner types have an image. Any other component, or a banner without
     * mobile media, gives null.
     */
    fun getBannerImageUrl(component: GandalfComponent): String? =
        when (component) {
            is GandalfPromoResponsiveBannerComponent -> component.responsiveMedia?.mobile?.url
            is GandalfPromoBannerComponent -> component.responsiveMedia?.mobile?.url
            else -> null
        }

    /**
     * Tracking runs in its own coroutine, so callers do not wait for the analytics call.
     */
    fun logProductSelected(product: Product, index: Int, listId: ListId) {
        viewModelScope.launchSafe {
            val event = AnalyticsEvent.productCartEvent(
                product = product,
                index = index,
                itemListId = listId
            )
            analyticsRepository.trackEvent(event)
        }
    }

    /**
     * The PDP event is emitted without waiting for the selection event to be tracked.
     */
    suspend fun onProductClicked(product: Product, index: Int, listId: ListId) {
        logProductSelected(product, index, listId)
        _events.emit(HomeEvent.OpenPDP(product, index, listId))
    }

    /**
     * A denied permission changes nothing here. The location state is only written by
     * fetchNearestStore or setLocationPermissionGranted.
     */
    fun onLocationPermissionResult(granted: Boolean) {
        if (granted) {
            fetchNearestStore()
        }
    }

    fun setLocationPermissionGranted(granted: Boolean) {
        _state.update { it.copy(locationState = LocationPermissionState(granted)) }
    }

    /**
     * While isRefreshing is true, getGandalfHome keeps the current components instead of showing
     * loading. The flag is cleared after the forced fetch returns.
     */
    suspend fun refreshHome() {
        _state.update { it.copy(isRefreshing = true) }
        getGandalfHome(forceRefresh = true)
        _state.update { it.copy(isRefreshing = false) }
    }

    /**
     * Goes through updateState, not update, to write the search flag.
     */
    suspend fun toggleSearch(active: Boolean) {
        updateState { it.copy(search = active) }
    }

    /**
     * Logs the click before resolving the link. A link that the deep link repository cannot
     * resolve is sent to the UI as an external link with its raw url.
     */
    private suspend fun openDeepLink(linkInteraction: LinkInteraction) {
        logPromotionSelected(linkInteraction)
        val deepLink = deepLinkRepository.getDeepLink(
            name = linkInteraction.title.orEmpty(),
            url = linkInteraction.url,
            shouldUpdateBottomBar = { true }
        )

        if (deepLink != null) {
            deepLinkRepository.emitDeepLink(deepLink)
        } else {
            _events.emit(HomeEvent.OpenExternalLink(url = linkInteraction.url))
        }
    }

    /**
     * dispatch passes the action's component as flattenComponent and its promotion as component.
     * The promotion gives the id and name, and the outer component's typeCode gives the location.
     * A position of 2 is sent as creativeSlot "2".
     */
    fun logPromotionViewed(
        flattenComponent: GandalfComponent,
        component: GandalfComponent,
        position: Int
    ) {
        viewModelScope.launchSafe {
            val event = AnalyticsEvent.promotionViewEvent(
                promotionId = component.title ?: "Unnamed Promotion",
                promotionName = component.name,
                creativeName = null,
                creativeSlot = position.toString(),
                locationName = flattenComponent.typeCode
            )
            analyticsRepository.trackEvent(event)
        }
    }

    /**
     * Runs inside the dispatch coroutine instead of launching its own. A product without a code is
     * neither logged nor recorded. For example, a product viewed at index 3 and then scrolled back
     * into view is logged only the first time.
     */
    private fun logProductRankEvent(
        product: Product,
        index: Int
    ) {
        val productCode = product.defaultSkuOrCode ?: return
        if (trackedSkus.contains(productCode)) return

        val event = AnalyticsEvent.productRankEvent(
            product = product,
            index = index,
            itemListId = ListId.Unspecified
        )

        analyticsRepository.trackEvent(event)
        trackedSkus.add(productCode)
    }

    /**
     * The promotion title is used as both the id and the name. The slot is the link's index as
     * text, and the location is the parent's typeCode, or null when there is no parent.
     */
    fun logPromotionSelected(
        linkInteraction: LinkInteraction
    ) {
        viewModelScope.launchSafe {
            val event = AnalyticsEvent.promotionClickEvent(
                promotionId = linkInteraction.title,
                promotionName = linkInteraction.title,
                creativeName = "Cta",
                creativeSlot = linkInteraction.index.toString(),
                locationName = linkInteraction.parent?.typeCode
            )
            analyticsRepository.trackEvent(event)
        }
    }

    /**
     * A product without a code does nothing and emits no event. Otherwise its code stays in
     * addToCartIdsInProgress for the length of the cart call. The list id is the brand's name, or
     * an empty string when there is no master brand.
     */
    private suspend fun addToCart(product: Product, index: Int) {
        catchSuspend(
            block = {
                product.defaultSkuOrCode?.let { productCode ->
                    // A product with variants opens the mini PDP to pick one instead.
                    if (product.hasVariants) return@let _events.emit(HomeEvent.OpenMiniPDP(productCode))
                    updateAddToCartIds(productCode, add = true)
                    cartRepository.addToCart(product, listId = ListId.Brand(product.masterBrand?.name.orEmpty()), position = index)
                    updateAddToCartIds(productCode, add = false)
                    _events.emit(HomeEvent.ProductAddedToCart)
                }
                Unit
            },
            onError = { error ->
                updateAddToCartIds(product.defaultSkuOrCode ?: "", add = false)
                // Shown as the screen's error dialog; dismissing it sends ClearAsyncAction.
                _state.update { it.copy(asyncAction = error.failure<Unit>()) }
            }
        )
    }

    /**
     * plus and minus return new collections, so the copied state differs from the old one and
     * StateFlow emits it.
     */
    private fun updateAddToCartIds(skuCode: String, add: Boolean) {
        _state.update {
            it.copy(addToCartIdsInProgress = if (add) {
                it.addToCartIdsInProgress.plus(skuCode)
            } else {
                it.addToCartIdsInProgress.minus(skuCode)
            }
            )
        }
    }

    /**
     * Works the same way as updateAddToCartIds, but for the wishlist progress set.
     */
    private fun updateAddToWishlistIds(skuCode: String, add: Boolean) {
        _state.update {
            it.copy(addToWishlistIdsInProgress = if (add) {
                it.addToWishlistIdsInProgress.plus(skuCode)
            } else {
                it.addToWishlistIdsInProgress.minus(skuCode)
            })
        }
    }

    /**
     * The add flag comes from the caller and decides between adding and removing. This method does
     * not check whether the product is already in the wishlist. Both the success path and the
     * error path remove the code from the progress set.
     */
    private suspend fun toggleWishlist(product: Product, add: Boolean) {
        val productCode = product.defaultSkuOrCode ?: ""
        // A guest is sent to the welcome page and the wishlist is left as it is.
        if (!wishlistRepository.canAddToWishlist()) return _events.emit(HomeEvent.OpenWelcomePage)
        catchSuspend(
            block = {
                updateAddToWishlistIds(productCode, add = true)
                if (add) {
                    wishlistRepository.addToWishList(productCode)
                } else {
                    wishlistRepository.removeFromWishList(productCode)
                }
                updateAddToWishlistIds(productCode, add = false)
            },
            onError = {
                updateAddToWishlistIds(productCode, add = false)
            }
        )
    }

    /**
     * Sets asyncAction back to Empty, the value it holds before any add-to-cart failure.
     */
    private fun clearAsyncAction() {
        _state.update { it.copy(asyncAction = UiState.Empty) }
    }

}
