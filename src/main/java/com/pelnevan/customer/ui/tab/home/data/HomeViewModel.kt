package com.pelnevan.customer.ui.tab.home.data

import android.location.Location
import androidx.lifecycle.ViewModel
import androidx.lifecycle.viewModelScope
import com.gartetra.asw.consumer2.network.model.product.Product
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
import com.pelnevan.customer.common.entities.analytics.events.product.productRankEvent
import com.pelnevan.customer.common.entities.analytics.events.product.productSelectedEvent
import com.pelnevan.customer.common.entities.analytics.events.promotion.promotionInteractionEvent
import com.pelnevan.customer.common.entities.analytics.events.promotion.promotionViewedEvent
import com.pelnevan.customer.common.entities.error.AppException
import com.pelnevan.customer.common.entities.error.UIError
import com.pelnevan.customer.common.entities.list.ListId
import com.pelnevan.customer.common.entities.product.getDefaultSkuOrCode
import com.pelnevan.customer.common.ext.launchSafe
import com.pelnevan.customer.common.ext.safeCall
import com.pelnevan.customer.common.ext.safeCallNullable
import kotlinx.coroutines.flow.MutableSharedFlow
import kotlinx.coroutines.flow.MutableStateFlow
import kotlinx.coroutines.flow.SharedFlow
import kotlinx.coroutines.flow.StateFlow
import kotlinx.coroutines.flow.asSharedFlow
import kotlinx.coroutines.flow.asStateFlow
import kotlinx.coroutines.flow.collectLatest
import kotlinx.coroutines.flow.filterNotNull
import kotlinx.coroutines.flow.update
import kotlinx.coroutines.launch
import kotlinx.coroutines.withTimeoutOrNull

/**
 * Drives the home tab. Each repository flow is mirrored into one field of HomeUIState, one-off
 * navigation goes out through events, and user input arrives through dispatch.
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
    private val _state = MutableStateFlow(HomeUIState())
    val state: StateFlow<HomeUIState> = _state.asStateFlow()

    /**
     * No replay and no buffer: if nothing is collecting, an emitted event is dropped; otherwise
     * emit suspends until every collector has taken it.
     */
    private val _events = MutableSharedFlow<HomeEvent>()
    val events: SharedFlow<HomeEvent> = _events.asSharedFlow()

    private val components = mutableListOf<GandalfComponent>()

    /**
     * Product codes already sent as rank events, so each code is logged at most once for the life
     * of this ViewModel. The check is a linear scan.
     */
    private val trackedSkus: MutableList<String> = mutableListOf()

    init {
        collectStoreState()
        collectOrderState()
        collectUserLoggedInState()
        collectUserVipStatus()
        collectLoyaltyCardStatus()
        collectWishlist()
        // The first non-null locale triggers the initial page load, and every later locale change
        // reloads with the cached policy. If the locale stays null, the page is never requested.
        viewModelScope.launch {
            configRepository.localeFlow.filterNotNull().collect {
                getGandalfHome(forceRefresh = false)
            }
        }
    }

    fun collectStoreState() {
        viewModelScope.launch {
            storeRepository.storeState.collect { store ->
                _state.update { it.copy(store = store) }
            }
        }
    }

    private fun collectOrderState() {
        viewModelScope.launch {
            orderHistoryRepository.orderState.collectLatest { orders ->
                _state.update { it.copy(orders = orders) }
            }
        }
    }

    fun collectUserLoggedInState() {
        viewModelScope.launch {
            userRepository.loggedInState.collect { isLoggedIn ->
                _state.update { it.copy(isLoggedIn = isLoggedIn) }
            }
        }
    }

    fun collectUserVipStatus() {
        viewModelScope.launch {
            vipRewardsRepository.vipStatus.collect { vipStatus ->
                _state.update { it.copy(vipStatus = vipStatus) }
            }
        }
    }

    fun collectLoyaltyCardStatus() {
        viewModelScope.launch {
            userRepository.loyaltyCardStatus.collect { loyaltyCardStatus ->
                _state.update { it.copy(loyaltyCardStatus = loyaltyCardStatus) }
            }
        }
    }

    private fun collectWishlist() {
        viewModelScope.launchSafe {
            wishlistRepository.wishlistFlow.collect { wishlist ->
                _state.update { it.copy(wishlist = wishlist) }
            }
        }
    }

    fun dispatch(action: HomeAction) {
        // Every action runs in its own launchSafe coroutine, so a slow action doesn't block
        // others. Actions not listed here are ignored.
        viewModelScope.launchSafe {
            when (action) {
                is HomeAction.Refresh -> refreshHome()
                is HomeAction.OpenLink -> openDeepLink(action.linkInteraction)
                is HomeAction.ProductClicked -> onProductClicked(action.product, action.index, action.listId)
                is HomeAction.ProductViewed -> logProductRankEvent(action.product, action.index)
                is HomeAction.PromotionViewed -> logPromotionViewed(action.flattenComponent, action.component, action.position)
                is HomeAction.AddToCart -> addToCart(action.product, action.quantity)
                is HomeAction.ToggleWishlist -> toggleWishlist(action.product, action.add)
                is HomeAction.ToggleSearch -> toggleSearch(action.active)
                is HomeAction.LocationPermissionResult -> onLocationPermissionResult(action.granted)
                is HomeAction.ClearAsyncAction -> clearAsyncAction()
                else -> Unit
            }
        }
    }

    /**
     * The transform may suspend. It is applied to the value read before it runs, then the result
     * is emitted as a whole.
     */
    private suspend fun updateState(update: suspend (HomeUIState) -> HomeUIState) {
        _state.emit(update(_state.value))
    }

    fun fetchNearestStore() {
        viewModelScope.launch {
            // The last known location is used when available. The settings check and the fresh
            // fix, capped at ten seconds, are only tried when it is null.
            var location: Location? = locationProvider.getLastLocation()
            if (location == null) {
                try {
                    locationProvider.checkLocationSettings()
                    // Wait at most ten seconds for a fresh location fix
                    location = withTimeoutOrNull(10000L) {
                        locationProvider.getCurrentLocation()
                    }
                } catch (exception: LocationSettingsException) {
                    // Keeps the resolution so the UI can ask the user to change settings. No store
                    // lookup is made on this path.
                    _state.update {
                        it.copy(locationState = LocationPermissionState(false, exception.resolution))
                    }
                    return@launch
                }
            }
            if (location != null) {
                _state.update { it.copy(locationState = LocationPermissionState(true)) }
                storeRepository.fetchNearestStores(location.latitude, location.longitude, true, 1)
            } else {
                // Reached when the fresh fix timed out or returned null. There is no resolution to
                // offer.
                _state.update { it.copy(locationState = LocationPermissionState(false, null)) }
            }
        }
    }

    suspend fun getGandalfHome(
        url: String,
        cachePolicy: CachePolicy = CachePolicy(CachePolicy.Type.CACHED)
    ) {
        safeCall(
            block = {
                // A pull-to-refresh keeps the current content instead of showing the loading state
                if (!_state.value.isRefreshing) {
                    _state.update { it.copy(homeState = it.homeState.toLoading()) }
                }
                val result = gandalfRepository.getPage(url, cachePolicy)
                when (result.status) {
                    // Cached data and a failed remote call that fell back to cache are shown like
                    // a fresh response. A null body becomes an empty success, not an error.
                    ResponseStatus.CACHED,
                    ResponseStatus.FAILED_REMOTE_WITH_CACHE,
                    ResponseStatus.REMOTE_RESPONSE -> {
                        val components = result.resource.data?.components ?: emptyList()
                        // Recommendations are loaded before the state changes, so components and
                        // insider products appear together. Campaigns are fetched one after
                        // another.
                        val insiderProducts = getInsiderProducts(components)
                        _state.update {
                            it.copy(homeState = components.success(), insiderProducts = insiderProducts)
                        }
                    }
                    // Only shown when there is nothing to fall back to. Retry uses the cached
                    // policy, not REFRESH.
                    ResponseStatus.FAILED_REMOTE_NO_CACHE -> {
                        _state.update {
                            it.copy(
                                homeState = AppException.Unknown().failure(
                                    presentation = UIError.Presentation.Screen,
                                    onRetry = { viewModelScope.launchSafe { getGandalfHome(forceRefresh = false) } }
                                )
                            )
                        }
                    }
                    else -> Unit
                }
            },
            onError = { error ->
                _state.update {
                    // Thrown errors get the same full-screen failure and retry as a failed remote
                    // call with no cache.
                    it.copy(
                        homeState = error.failure(
                            presentation = UIError.Presentation.Screen,
                            onRetry = { viewModelScope.launchSafe { getGandalfHome(forceRefresh = false) } }
                        )
                    )
                }
            }
        )
    }

    suspend fun getGandalfHome(forceRefresh: Boolean) {
        val homeUrl = configRepository.getConfigValue(AppConfigKey.HomeUrl)
        // Without a configured home URL no request is made and homeState keeps its current value.
        if (homeUrl.isNullOrEmpty()) return
        if (forceRefresh) {
            getGandalfHome(homeUrl, CachePolicy(CachePolicy.Type.REFRESH))
        } else {
            getGandalfHome(homeUrl)
        }
    }

    /**
     * Keyed by campaignId, so two insider components with the same id give one entry, and the
     * later one wins. A failed recommendation call yields an empty list for that campaign and
     * never fails the page.
     */
    suspend fun getInsiderProducts(components: List<GandalfComponent>): Map<Int, List<Product>> =
        components.filterIsInstance<GandalfInsiderComponent>().associate { component ->
            val products = safeCallNullable {
                recommendedProductsProvider.getRecommendedProducts(component.campaignId)
            } ?: emptyList()
            component.campaignId to products
        }

    /**
     * Only the two promo banner types carry an image. Every other component gives null.
     */
    fun getBannerImageUrl(component: GandalfComponent): String? =
        when (component) {
            is GandalfPromoResponsiveBannerComponent -> component.responsiveMedia?.mobile?.url
            is GandalfPromoBannerComponent -> component.responsiveMedia?.mobile?.url
            else -> null
        }

    fun logProductSelected(product: Product, index: Int, listId: ListId) {
        viewModelScope.launchSafe {
            val event = productSelectedEvent(
                instance = AnalyticsEvent,
                product = product,
                index = index,
                listId = listId
            )
            analyticsRepository.trackEvent(event)
        }
    }

    suspend fun onProductClicked(product: Product, index: Int, listId: ListId) {
        // Logging runs in its own coroutine, so analytics never delays the navigation event.
        logProductSelected(product, index, listId)
        _events.emit(HomeEvent.OpenProduct(product, index, listId))
    }

    fun onLocationPermissionResult(granted: Boolean) {
        // A denial leaves locationState unchanged.
        if (granted) {
            fetchNearestStore()
        }
    }

    fun setLocationPermissionGranted(granted: Boolean) {
        _state.update { it.copy(locationState = LocationPermissionState(granted)) }
    }

    suspend fun refreshHome() {
        // Set first so getGandalfHome keeps the current content instead of showing loading. It is
        // cleared even when no request was made.
        _state.update { it.copy(isRefreshing = true) }
        getGandalfHome(forceRefresh = true)
        _state.update { it.copy(isRefreshing = false) }
    }

    suspend fun toggleSearch(active: Boolean) {
        updateState { it.copy(isSearchActive = active) }
    }

    private suspend fun openDeepLink(linkInteraction: LinkInteraction) {
        // The promotion is logged whether or not a deep link resolves.
        logPromotionSelected(linkInteraction)
        val deepLink = deepLinkRepository.getDeepLink(
            title = linkInteraction.title,
            url = linkInteraction.url,
            filter = { true }
        )

        // Links the app can't route in-app are handed to the UI to open externally.
        if (deepLink != null) {
            deepLinkRepository.emitDeepLink(deepLink)
        } else {
            _events.emit(HomeEvent.OpenExternalLink(url = linkInteraction.url))
        }
    }

    fun logPromotionViewed(
        flattenComponent: GandalfComponent,
        component: GandalfComponent,
        position: Int
    ) {
        viewModelScope.launchSafe {
            val event = promotionViewedEvent(
                instance = AnalyticsEvent,
                gandalfComponent = flattenComponent,
                id = component.title ?: "Unnamed Promotion",
                position = position
            )
            analyticsRepository.trackEvent(event)
        }
    }

    private fun logProductRankEvent(
        product: Product,
        index: Int
    ) {
        // Products without a code are never reported.
        val productCode = product.getDefaultSkuOrCode() ?: return
        if (trackedSkus.contains(productCode)) return

        val event = productRankEvent(
            instance = AnalyticsEvent,
            product = product,
            index = index,
            listId = ListId.Unspecified
        )

        analyticsRepository.trackEvent(event)
        // Recorded only after trackEvent returns, so a throwing call leaves the code eligible for
        // a later attempt.
        trackedSkus.add(productCode)
    }

    fun logPromotionSelected(
        linkInteraction: LinkInteraction
    ) {
        viewModelScope.launchSafe {
            val event = promotionInteractionEvent(
                instance = AnalyticsEvent,
                targetUrl = linkInteraction.url,
                contentType = "Cta",
                id = linkInteraction.title,
                name = linkInteraction.title,
                creativeUrl = ""
            )
            analyticsRepository.trackEvent(event)
        }
    }

    private suspend fun addToCart(product: Product, quantity: Int) {
        safeCall(
            block = {
                product.getDefaultSkuOrCode()?.let { productCode ->
                    updateAddToCartIds(productCode, add = true)
                    // The code stays in addToCartIdsInProgress for the whole request. Both the
                    // success and the error path remove it.
                    cartRepository.addToCart(productCode, quantity)
                    updateAddToCartIds(productCode, add = false)
                }
            },
            onError = {
                updateAddToCartIds(product.getDefaultSkuOrCode() ?: "", add = false)
            }
        )
    }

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

    private fun updateAddToWishlistIds(skuCode: String, add: Boolean) {
        _state.update {
            it.copy(addToWishlistIdsInProgress = if (add) {
                it.addToWishlistIdsInProgress.plus(skuCode)
            } else {
                it.addToWishlistIdsInProgress.minus(skuCode)
            })
        }
    }

    private suspend fun toggleWishlist(product: Product, add: Boolean) {
        val productCode = product.getDefaultSkuOrCode() ?: ""
        // Both outcomes clear the in-progress marker. A failure shows no error here.
        safeCall(
            block = {
                updateAddToWishlistIds(productCode, add = true)
                if (add) {
                    wishlistRepository.addToWishlist(productCode)
                } else {
                    wishlistRepository.removeFromWishlist(productCode)
                }
                updateAddToWishlistIds(productCode, add = false)
            },
            onError = {
                updateAddToWishlistIds(productCode, add = false)
            }
        )
    }

    private fun clearAsyncAction() {
        _state.update { it.copy(asyncAction = UiState.Empty.EMPTY) }
    }

}
