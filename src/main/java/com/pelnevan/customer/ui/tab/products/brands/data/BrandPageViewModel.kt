/*
 * Drives a brand page: it loads the page content through BrandPageRepository, folds the result
 * into one BrandUIState flow, and offers a paged product grid only while the loaded content sets
 * showProductGrid. UI actions enter through dispatch. Each one runs in its own viewModelScope
 * coroutine and becomes a repository call, an analytics event, a state update or a one-shot
 * navigation event. Cart and wishlist work marks product codes as in progress in the state until
 * the call returns or fails. The init block starts the brand and wishlist collectors before it
 * dispatches the first Load.
 */
package com.pelnevan.customer.ui.tab.products.brands.data

import androidx.lifecycle.ViewModel
import androidx.lifecycle.viewModelScope
import androidx.paging.LoadState
import androidx.paging.LoadStates
import androidx.paging.Pager
import androidx.paging.PagingConfig
import androidx.paging.PagingData
import androidx.paging.cachedIn
import com.gartetra.asw.consumer2.network.model.product.Product
import com.gartetra.aswlegolas.model.component.ALGComponent
import com.gartetra.aswlegolas.model.component.LGBannerCarouselComponent
import com.gartetra.aswlegolas.model.component.LGBrandSubcategoriesComponent
import com.gartetra.aswlegolas.model.component.LGImageTextBannerComponent
import com.gartetra.aswlegolas.model.subcomponent.LGBanner
import com.gartetra.aswlegolas.repository.BrandPageRepository
import com.pelnevan.customer.common.AppConfigKey
import com.pelnevan.customer.common.data.ConfigRepository
import com.pelnevan.customer.common.data.analytics.AnalyticsRepository
import com.pelnevan.customer.common.data.deeplink.DeepLinkRepository
import com.pelnevan.customer.common.data.product.ProductsRepository
import com.pelnevan.customer.common.data.product.SearchParams
import com.pelnevan.customer.common.data.purchase.cart.CartRepository
import com.pelnevan.customer.common.data.wishlist.WishlistRepository
import com.pelnevan.customer.common.domain.datatypes.UiState
import com.pelnevan.customer.common.domain.datatypes.failure
import com.pelnevan.customer.common.domain.datatypes.success
import com.pelnevan.customer.common.entities.analytics.events.AnalyticsEvent
import com.pelnevan.customer.common.entities.analytics.events.product.productCartEvent
import com.pelnevan.customer.common.entities.analytics.events.product.productWishlistEvent
import com.pelnevan.customer.common.entities.error.AppException
import com.pelnevan.customer.common.entities.error.UIError
import com.pelnevan.customer.common.entities.error.requireNonNullOrThrow
import com.pelnevan.customer.common.entities.list.ListId
import com.pelnevan.customer.common.entities.product.defaultSkuOrCode
import com.pelnevan.customer.common.entities.product.hasVariants
import com.pelnevan.customer.common.ext.catchError
import com.pelnevan.customer.common.ext.launchSafe
import com.pelnevan.customer.ui.navigation.PdpNavigationExtras
import com.pelnevan.customer.ui.tab.products.ProductUseCase
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.ExperimentalCoroutinesApi
import kotlinx.coroutines.flow.Flow
import kotlinx.coroutines.flow.MutableSharedFlow
import kotlinx.coroutines.flow.MutableStateFlow
import kotlinx.coroutines.flow.asSharedFlow
import kotlinx.coroutines.flow.asStateFlow
import kotlinx.coroutines.flow.distinctUntilChanged
import kotlinx.coroutines.flow.emitAll
import kotlinx.coroutines.flow.filterNotNull
import kotlinx.coroutines.flow.flowOn
import kotlinx.coroutines.flow.map
import kotlinx.coroutines.flow.onStart
import kotlinx.coroutines.flow.transformLatest
import kotlinx.coroutines.flow.update

@Suppress("LongParameterList")
@OptIn(ExperimentalCoroutinesApi::class)
class BrandPageViewModel(
    private val title: String,
    private val brandCode: String,
    private val configRepository: ConfigRepository,
    private val cartRepository: CartRepository,
    private val wishlistRepository: WishlistRepository,
    private val productsRepository: ProductsRepository,
    private val brandPageRepository: BrandPageRepository,
    private val analyticsRepository: AnalyticsRepository,
    private val deepLinkRepository: DeepLinkRepository,
) : ViewModel() {

    /**
     * The state starts with the title and brand code passed in. A successful load later replaces
     * topBarTitle with the brand's own name.
     */
    private val mutableState = MutableStateFlow(BrandUIState(topBarTitle = title, brandCode = brandCode))
    val state = mutableState.asStateFlow()

    /**
     * This uses the default SharedFlow settings, with no replay and no buffer. An event emitted
     * while nothing collects is dropped, and emit suspends until every active collector has
     * received it.
     */
    private val mutableEvents = MutableSharedFlow<BrandNavigationEvent>()
    val events = mutableEvents.asSharedFlow()

    private val productUseCase = ProductUseCase(
        coroutineScope = viewModelScope,
        cartRepository = cartRepository,
        wishlistRepository = wishlistRepository
    )

    init {
        collectBrand()
        collectWishlist()
        dispatch(BrandProductAction.Load)
        // Points the shared product search at this brand's category so that other users of
        // ProductsRepository see the same criteria.
        productsRepository.updateSearchCriteria { SearchParams(categoryCode = brandCode) }
        // The inverted-colour lookup runs in its own coroutine, so a slow config read does not
        // delay the page load.
        viewModelScope.launchSafe { getBrandColorLogic(brandCode) }
    }

    /**
     * Each action is launched separately, so actions can overlap. For example, two quick AddToCart
     * taps on different products run side by side, and each one edits the pending sets through
     * atomic update calls.
     */
    fun dispatch(action: BrandProductAction) {
        viewModelScope.launchSafe {
            when (action) {
                is BrandProductAction.Load -> getBrand()
                is BrandProductAction.ProductWishlistToggle ->
                    toggleWishlist(action.product, action.isWishlisted)

                is BrandProductAction.AddToCart -> addToCart(action.product, action.index)
                is BrandProductAction.ProductSelected -> selectProduct(action.product, action.index)
                BrandProductAction.ClearError -> clearError()
                is BrandProductAction.ProductViewed -> trackProductClick(action.product, action.index)
                is BrandProductAction.BannerClickAction -> openBanner(action.component, action.banner)
                is BrandProductAction.CategoryClick ->
                    openBrandSubcategories(action.category)
            }
        }
    }

    private suspend fun getBrand() {
        // If the config has no template, url stays null and null is still passed to loadBrandPage.
        // String.replace swaps every "{BRAND_ID}" in the template, not only the first.
        val urlTemplate = configRepository.getStringByEnvironment(AppConfigKey.BrandPageUrl)
        val url = urlTemplate?.replace("{BRAND_ID}", brandCode)

        // The loading state is set before the request so the screen can show progress. The result
        // arrives through collectBrand, not as a return value here.
        mutableState.update { it.copy(response = it.response.toLoading()) }
        brandPageRepository.loadBrandPage(url)
    }

    /**
     * This is public, and each call adds another collector of the repository state. Null states
     * are skipped, so only finished results reach the state.
     */
    fun collectBrand() {
        viewModelScope.launchSafe {
            brandPageRepository.state
                .filterNotNull()
                .collect { result ->
                    when (result) {
                        is BrandPageRepository.BrandPageResult.Error -> mutableState.update {
                            // Every repository error is turned into NetworkErrorHTTP with a fixed
                            // code of 500, whatever the real cause was. The screen-level retry
                            // handler dispatches Load again.
                            it.copy(
                                response = AppException.NetworkErrorHTTP(
                                    errorMessage = result.message,
                                    code = 500
                                ).failure(
                                    presentation = UIError.Presentation.Screen,
                                    handler = { dispatch(BrandProductAction.Load) }
                                )
                            )
                        }

                        is BrandPageRepository.BrandPageResult.Success -> {
                            // A brand with no name gives an empty title, which still overwrites
                            // the title passed to the constructor.
                            val brandName = result.response.brand?.name ?: ""
                            mutableState.update {
                                it.copy(
                                    topBarTitle = brandName,
                                    response = success(result.response)
                                )
                            }
                        }
                    }
                }
        }
    }

    private fun collectWishlist() {
        viewModelScope.launchSafe {
            wishlistRepository.getWishlistStateFlow().collect { uiState ->
                val result = uiState.dataValue() ?: return@collect
                val codes = result.wishlist?.entries
                    ?.mapNotNull { it.product?.defaultSkuOrCode }
                    ?: emptyList()
                // The whole list of wishlisted codes is replaced on each emission, and entries
                // without a code are left out.
                mutableState.update { it.copy(productIdsWishlist = codes) }
            }
        }
    }

    /**
     * The state is reduced to one boolean and passed through distinctUntilChanged, so wishlist,
     * cart or title changes do not rebuild the Pager. transformLatest cancels the running pager
     * when the flag flips, and false emits an empty grid. cachedIn shares the pages across
     * collectors and rotation.
     */
    val pagingDataFlow = mutableState
        .map { it.response.dataValue()?.showProductGrid == true }
        .distinctUntilChanged()
        .transformLatest { showGrid ->
            if (showGrid) emitAll(createPagingDataFlow())
            else emit(PagingData.empty())
        }
        .cachedIn(viewModelScope)

    /**
     * Pages are 20 items, the first load is also 20, and keys start at 0. The factory builds a new
     * paging source for this brand on every invalidation.
     */
    private fun createPagingDataFlow(): Flow<PagingData<Product>> {
        return Pager(
            config = PagingConfig(pageSize = 20, enablePlaceholders = false, initialLoadSize = 20),
            initialKey = 0,
            pagingSourceFactory = {
                productsRepository.obtainPagingSource(
                    SearchParams(categoryCode = brandCode)
                )
            }
        ).flow
            .onStart {
                // Before the first page arrives, an empty PagingData is emitted with refresh,
                // prepend and append all not loading. This clears any old grid at once.
                val notLoading = LoadState.NotLoading(endOfPaginationReached = false)
                emit(PagingData.empty(LoadStates(notLoading, notLoading, notLoading)))
            }
            .flowOn(Dispatchers.Default)
    }

    /**
     * Removing needs no pending marker. Adding marks the code as pending around the repository
     * call. If canAddToWishlist is false, only a Dismiss event is emitted.
     */
    private suspend fun toggleWishlist(product: Product, add: Boolean) {
        catchError(
            block = {
                val code = product.defaultSkuOrCode.requireNonNullOrThrow()
                if (wishlistRepository.canAddToWishlist()) {
                    if (!add) {
                        wishlistRepository.removeFromWishList(productCode = code)
                    } else {
                        setWishlistPendingFor(code = code, pending = true)
                        wishlistRepository.addToWishList(productCode = code)
                        setWishlistPendingFor(code = code, pending = false)
                    }
                } else {
                    mutableEvents.emit(BrandNavigationEvent.Dismiss)
                }
            },
            onError = {
                setWishlistPendingFor(
                    code = product.defaultSkuOrCode ?: "",
                    pending = false
                )
            }
        )
    }

    /**
     * On failure the pending code is dropped and asyncAction holds the error until ClearError
     * resets it to Empty.
     */
    private suspend fun addToCart(product: Product, index: Int) {
        catchError(
            block = {
                val code = product.defaultSkuOrCode.requireNonNullOrThrow()
                if (product.hasVariants) {
                    // A product with variants opens the mini PDP and is never added from the grid,
                    // so no pending code is set for it.
                    mutableEvents.emit(BrandNavigationEvent.OpenMiniPDP(code))
                    return@catchError
                }
                updateCartPending(code, true)
                cartRepository.addToCart(
                    product = product,
                    position = index,
                    listId = ListId.Brand(product.masterBrand?.name ?: "")
                )
                updateCartPending(code, false)
                mutableEvents.emit(BrandNavigationEvent.ShowSnackbar)
            },
            onError = { throwable ->
                val code = product.defaultSkuOrCode ?: ""
                mutableState.update { state ->
                    state.copy(
                        addToCartIdsInProgress = state.addToCartIdsInProgress - code,
                        asyncAction = throwable.failure()
                    )
                }
            }
        )
    }

    /**
     * Tracking is launched in a separate coroutine so that the OpenPDP emit does not wait for
     * analytics. The event sent is the one built by productCartEvent.
     */
    private suspend fun selectProduct(product: Product, index: Int) {
        viewModelScope.launchSafe {
            analyticsRepository.trackEvent(
                AnalyticsEvent.productCartEvent(
                    product,
                    index,
                    itemListId = ListId.Brand(product.masterBrand?.name ?: "")
                )
            )
        }
        mutableEvents.emit(
            BrandNavigationEvent.OpenPDP(
                product,
                PdpNavigationExtras(
                    index = index,
                    listId = ListId.Brand(product.masterBrand?.name ?: "")
                )
            )
        )
    }

    /**
     * The code is added to or removed from the in-progress set through plus or minus inside an
     * atomic update, so concurrent cart actions do not lose each other's changes.
     */
    private fun updateCartPending(code: String, pending: Boolean) {
        mutableState.update {
            it.copy(
                addToCartIdsInProgress = it.addToCartIdsInProgress.run {
                    if (pending) plus(code) else minus(code)
                }
            )
        }
    }

    /**
     * This works like updateCartPending, but for the wishlist in-progress set.
     */
    private fun setWishlistPendingFor(code: String, pending: Boolean) {
        mutableState.update {
            it.copy(
                addToWishlistIdsInProgress = it.addToWishlistIdsInProgress.run {
                    if (pending) plus(code) else minus(code)
                }
            )
        }
    }

    /**
     * Resetting asyncAction to Empty clears the error that addToCart stored.
     */
    private fun clearError() {
        mutableState.update { it.copy(asyncAction = UiState.Empty) }
    }

    /**
     * The flag is true only when the config value is a List that contains this code. For example,
     * a value of ["b1","b2"] with code "b2" gives true. A null value or any other type gives
     * false.
     */
    private suspend fun getBrandColorLogic(code: String) {
        val codes = configRepository
            .getValue(AppConfigKey.BrandPageColorsInvertedBrandCodes)
        mutableState.update { it.copy(invertedBrandColorLogicEnabled = (codes as? List<*>)?.contains(code) ?: false) }
    }

    private suspend fun openBanner(component: ALGComponent, banner: LGBanner) {
        val url = banner.url ?: ""
        val title = when (component) {
            is LGBannerCarouselComponent -> banner.buttonTitle
            is LGImageTextBannerComponent -> banner.title
            else -> this@BrandPageViewModel.title
        } ?: this@BrandPageViewModel.title

        // When the repository knows a deep link for this title and url, it is handed to the
        // repository and no navigation event is sent.
        deepLinkRepository.getDeepLink(title, url)?.let { deepLink ->
            deepLinkRepository.emitDeepLink(deepLink)
            return
        }

        // Otherwise the raw url is sent to the UI, and it may be empty when the banner has none.
        mutableEvents.emit(BrandNavigationEvent.OpenDeepLinkUrl(url))
    }

    private suspend fun openBrandSubcategories(component: LGBrandSubcategoriesComponent) {
        // This does nothing until a brand has been loaded, because the PLP event needs the loaded
        // brand.
        val response = state.value.response.dataValue()?.brand ?: return
        mutableEvents.emit(BrandNavigationEvent.OpenPLP(response, component))
    }

    /**
     * This is not suspend. It runs inside the coroutine launched by dispatch and sends the event
     * built by productWishlistEvent.
     */
    private fun trackProductClick(product: Product, index: Int) {
        analyticsRepository.trackEvent(
            AnalyticsEvent.productWishlistEvent(
                product,
                index,
                itemListId = ListId.Brand(product.masterBrand?.name ?: "")
            )
        )
    }
}
