/*
 * Backs a product list screen for a category, brand or search. The list comes from a 20-item Pager
 * over the repository's paging source. Separate collectors on the repository's search results fill
 * the product count, the filter breadcrumbs and the Taggstar category-visit report. Screen actions
 * enter through dispatch, update one immutable ProductListUIState through emit, and send one-off
 * navigation and confirmation events on a replaying shared flow. Analytics runs fire-and-forget,
 * and a set of already-logged product ids, cleared whenever the paging source is invalidated,
 * keeps view events to one per product per search.
 */
package com.pelnevan.customer.ui.tab.products.plp.main.data

import androidx.lifecycle.ViewModel
import androidx.lifecycle.viewModelScope
import androidx.paging.Pager
import androidx.paging.PagingConfig
import androidx.paging.PagingData
import androidx.paging.cachedIn
import com.gartetra.asw.consumer2.network.model.product.Breadcrumb
import com.gartetra.asw.consumer2.network.model.product.Product
import com.pelnevan.customer.common.AppConfigKey
import com.pelnevan.customer.common.data.ConfigRepository
import com.pelnevan.customer.common.data.analytics.AnalyticsRepository
import com.pelnevan.customer.common.data.product.ProductsRepository
import com.pelnevan.customer.common.data.purchase.cart.CartRepository
import com.pelnevan.customer.common.data.taggstar.TaggstarRepository
import com.pelnevan.customer.common.data.wishlist.WishlistRepository
import com.pelnevan.customer.common.domain.datatypes.UIEvent
import com.pelnevan.customer.common.domain.datatypes.UiState
import com.pelnevan.customer.common.domain.datatypes.wrapEvent
import com.pelnevan.customer.common.entities.analytics.events.AnalyticsEvent
import com.pelnevan.customer.common.entities.analytics.events.product.productCartEvent
import com.pelnevan.customer.common.entities.analytics.events.product.productRankEvent
import com.pelnevan.customer.common.entities.list.ListId
import com.pelnevan.customer.common.data.product.SearchParams
import com.pelnevan.customer.common.domain.datatypes.failure
import com.pelnevan.customer.common.domain.datatypes.list.listWrapper
import com.pelnevan.customer.common.entities.product.defaultSkuOrCode
import com.pelnevan.customer.common.entities.product.hasVariants
import com.pelnevan.customer.common.entities.product.isFreeGiftPromotion
import com.pelnevan.customer.common.entities.product.isTryMePromotion
import com.pelnevan.customer.common.ext.catchSuspend
import com.pelnevan.customer.common.ext.catchSuspendIgnoring
import com.pelnevan.customer.common.ext.launchSafe
import kotlinx.coroutines.flow.Flow
import kotlinx.coroutines.flow.MutableSharedFlow
import kotlinx.coroutines.flow.MutableStateFlow
import kotlinx.coroutines.flow.asSharedFlow
import kotlinx.coroutines.flow.asStateFlow
import kotlinx.coroutines.flow.update
import kotlinx.coroutines.launch

/**
 * Exactly one of categoryId, brandId or searchQuery is expected to describe the list. brandUrl
 * only seeds the initial state, and a non-null brandId also turns on the Taggstar reporting and
 * the brand color lookup.
 */
class ProductsListViewModel(
    private val brandId: String?,
    private val categoryId: String?,
    private val listType: String?,
    brandUrl: String?,
    private val searchQuery: String?,
    private val wishlistRepository: WishlistRepository,
    private val cartRepository: CartRepository,
    private val productsRepository: ProductsRepository,
    private val configRepository: ConfigRepository,
    private val taggstarRepository: TaggstarRepository,
    private val analyticsRepository: AnalyticsRepository,
) : ViewModel() {
    private val mutableState = MutableStateFlow(ProductListUIState(brandUrl = brandUrl))

    val state = mutableState.asStateFlow()

    /**
     * With replay = 1, a collector that subscribes late, such as a recreated screen, still
     * receives the last event. Events are wrapped by wrapEvent before sending.
     */
    private val mutableEvents = MutableSharedFlow<UIEvent<ProductListEvent>>(replay = 1)

    val events = mutableEvents.asSharedFlow()

    /**
     * Holds the defaultSkuOrCode of every product already logged as viewed, not filter values. It
     * is read and cleared from outside dispatch, so it lives here rather than in the UI state.
     */
    private val selectedFilters = mutableListOf<String>()

    /**
     * cachedIn keeps loaded pages in viewModelScope, so a screen that starts collecting again
     * reuses them instead of reloading from key 0.
     */
    val pagingData: Flow<PagingData<Product>> = createPagingDataFlow().cachedIn(viewModelScope)

    /**
     * Each task runs in its own coroutine, because every collector suspends for as long as its
     * flow stays open. If the collectors ran in sequence, initialize would never be reached.
     */
    init {
        viewModelScope.launchSafe { collectWishlist() }

        viewModelScope.launchSafe { collectPagingData() }

        viewModelScope.launchSafe { collectPagingSize() }

        viewModelScope.launchSafe { collectTaggstar() }

        viewModelScope.launchSafe { collectFilters() }

        viewModelScope.launchSafe { initialize() }
    }

    fun dispatch(action: ProductListAction) {
        // Every action gets its own coroutine, so a slow add to cart or wishlist call does not
        // hold up later actions. Two actions may also finish in a different order than they were
        // dispatched.
        viewModelScope.launchSafe {
            when (action) {
                is ProductListAction.RetryProductList -> retrySearch()
                is ProductListAction.DismissErrors -> dismissErrors()
                is ProductListAction.NavigateToProduct ->
                    emitProductSelected(action.product, action.index, action.listId)

                is ProductListAction.ProductViewed ->
                    logProductViewed(action.product, action.index, action.listId)

                is ProductListAction.AddToCart ->
                    addToCart(action.product, action.index)

                is ProductListAction.RemoveFilter -> removeBreadcrumb(action.filter)

                is ProductListAction.RemoveAllFilters -> updateQueryAndReloadFacets(state.value.initialFilters)

                is ProductListAction.ResetScrollPosition -> resetScrollPosition()

                is ProductListAction.ToggleWishlist -> toggleWishlist(action.product, action.add)
            }
        }
    }

    private fun getBrandColorLogic(brand: String) {
        // True when the configured list for the key contains the given code
        suspend fun isFeatureEnabled(everestId: String, key: AppConfigKey): Boolean {
            // The config value is cast to a list. A null value counts as not enabled.
            val codes = configRepository.getValue(key) as List<*>?
            return codes != null && codes.contains(everestId)
        }

        // This runs in a fresh coroutine, so the flag can arrive in the state after initialize has
        // returned. For example, with the config list ["B1", "B2"] and brand "B2", the flag
        // becomes true.
        viewModelScope.launch {
            val invertedBrand = isFeatureEnabled(everestId = brand, key = AppConfigKey.BrandPageColorsInvertedBrandCodes)
            emit {
                copy(isBrandInvertedColorsLogicEnabled = invertedBrand)
            }
        }
    }

    /**
     * This clears a failure left in asyncAction by a failed add to cart.
     */
    private suspend fun dismissErrors() {
        emit {
            copy(asyncAction = UiState.Empty)
        }
    }

    /**
     * Search criteria from the constructor are set before the first load: the category, else
     * the brand, the search text and the sort. Each step has its own catch, so a failure in one
     * does not stop the next.
     */
    private suspend fun initialize() {
        catchSuspendIgnoring {
            productsRepository.setSearchCriteria(
                SearchParams(
                    categoryCode = categoryId ?: brandId,
                    query = searchQuery,
                    sorting = listType
                )
            )
        }

        catchSuspendIgnoring { setTaggstarDisabledBrands() }

        brandId?.let { getBrandColorLogic(it) }
    }

    /**
     * A null dataValue leaves the previous ids in place. A wishlist with no entries becomes an
     * empty list, and entries without a product id are dropped.
     */
    private suspend fun collectWishlist() {
        wishlistRepository.getWishlistStateFlow()
            .collect {
                val wishlistResult = it.dataValue()
                if (wishlistResult != null) {
                    val productIds = wishlistResult.wishlist?.entries
                        ?.mapNotNull { entry -> entry.product?.defaultSkuOrCode }
                        ?: emptyList()
                    emit {
                        copy(productIdsWishlist = productIds)
                    }
                }
            }
    }

    private fun createPagingDataFlow(): Flow<PagingData<Product>> {
        // Pages start at key 0, and the first load is one page of 20 items. With placeholders off,
        // the list only ever holds loaded items.
        val pager = Pager(
            config = PagingConfig(
                pageSize = 20,
                // sets EnablePlaceholder to false
                enablePlaceholders = false,
                initialLoadSize = 20
            ),
            initialKey = 0,
            pagingSourceFactory = {
                val pager = productsRepository.obtainPagingSource()

                pager.registerInvalidatedCallback {
                    // The factory runs again after every invalidation, so each new paging source
                    // gets its own callback. The clear lets products be logged as viewed again in
                    // the new result set.
                    selectedFilters.clear()
                }

                pager
            }
        )

        return pager.flow
    }

    /**
     * This returns null when the config value is null. The collectPagingData path treats a null
     * list as no brand to exclude.
     */
    private suspend fun getTaggstarDisabledBrands() =
        configRepository.getValue(AppConfigKey.TaggstarDisablingBrandNames) as List<String>?

    private suspend fun resetScrollPosition() {
        emit {
            copy(shouldResetScrollPosition = false)
        }
    }

    // Applies the reducer to the current state and publishes the result
    private suspend fun emit(reducer: suspend ProductListUIState.() -> ProductListUIState) {
        mutableState.update { it.reducer() }
    }

    private suspend fun emitProductSelected(product: Product, position: Int, productList: ListId) {
        // Tracking runs in its own coroutine, so the OpenPDP event is sent without waiting for
        // analytics.
        logProductSelected(product, position, productList)
        mutableEvents.emit(wrapEvent(ProductListEvent.OpenPDP(product, position, productList)))
    }

    private fun logProductSelected(
        product: Product,
        position: Int,
        productList: ListId
    ) {
        viewModelScope.launchSafe {
            analyticsRepository.trackEvent(
                AnalyticsEvent.productCartEvent(
                    product,
                    position,
                    productList
                )
            )
        }
    }

    /**
     * Each product is logged at most once per search: its id is recorded in selectedFilters, which
     * a new search clears. Products with no id are never logged.
     */
    private fun logProductViewed(
        product: Product,
        position: Int,
        productList: ListId
    ) {
        val productId = product.defaultSkuOrCode
        // A product without an id returns here before anything is recorded.
        if (productId == null || selectedFilters.contains(productId)) return
        selectedFilters.add(productId)
        viewModelScope.launchSafe {
            analyticsRepository.trackEvent(
                AnalyticsEvent.productRankEvent(
                    product,
                    position,
                    productList
                )
            )
        }
    }

    private suspend fun retrySearch() {
        // Retry sends the last query the results reported again. If nothing has loaded, that query
        // is null.
        updateQueryAndReloadFacets(state.value.currentFilters)
    }

    private suspend fun collectPagingSize() {
        productsRepository.searchResults.collect {
            // A missing result or missing pagination shows as 0 products.
            val productsCount = it?.productSearch?.pagination?.totalResults ?: 0
            emit {
                copy(
                    productsCount = productsCount
                )
            }
        }
    }

    private suspend fun collectPagingData() {
        productsRepository.searchResults.collect { value ->
            val brandName = brandId
            // Taggstar is reported only on brand lists, and the brand id is the category passed to
            // categoryVisit.
            if (brandName.isNullOrEmpty()) return@collect
            if (taggstarRepository.isTaggstarEnabled() && value != null) {
                // Products carrying a free gift or try-me promotion are not reported to Taggstar
                val taggstarEnabledProducts = value.productSearch.products?.filter { product ->
                    product.promotions.orEmpty().none { promo -> promo.isFreeGiftPromotion || promo.isTryMePromotion }
                } ?: return@collect
                // Before the config has loaded, taggstarDisabledBrands is null and no brand is
                // excluded. A product whose master brand name is null never matches the list, so
                // it stays in.
                val finalProducts = state.value.taggstarDisabledBrands?.let {
                    taggstarEnabledProducts.filterNot { product ->
                        product.masterBrand?.name in it
                    }
                } ?: taggstarEnabledProducts
                catchSuspendIgnoring {
                    // The base product is preferred over the product code, and a product with
                    // neither is left out. For example, products {baseProduct "P1"} and {code
                    // "C2"} report ["P1", "C2"].
                    taggstarRepository.categoryVisit(brandName, finalProducts.mapNotNull { product ->
                        product.baseProduct ?: product.code
                    })
                }
            }
        }
    }

    /**
     * Products with variants open the mini PDP instead of adding, since the shopper must pick a
     * variant first. The product's code is in addToCartIdsInProgress while the add runs.
     */
    private suspend fun addToCart(product: Product, position: Int) {
        // A product without an id uses an empty code, which is then tracked as the in-progress id.
        val productCode = product.defaultSkuOrCode.orEmpty()
        if (product.hasVariants) {
            mutableEvents.emit(wrapEvent(ProductListEvent.OpenMiniPDP(productCode)))
            return
        }
        // The code is removed from addToCartIdsInProgress on both success and failure, so the
        // button cannot stay in a busy state. Only a failure sets asyncAction, which dismissErrors
        // later clears.
        catchSuspend(
            block = {
                emit { copy(addToCartIdsInProgress = addToCartIdsInProgress + productCode) }
                cartRepository.addToCart(product, position = position, listId = ListId.Brand(product.masterBrand?.name.orEmpty()))
                emit { copy(addToCartIdsInProgress = addToCartIdsInProgress - productCode) }
                mutableEvents.emit(wrapEvent(ProductListEvent.ProductAddedToCart))
            },
            onError = {
                emit { copy(addToCartIdsInProgress = addToCartIdsInProgress - productCode, asyncAction = it.failure()) }
            }
        )
    }

    private suspend fun collectFilters() {
        productsRepository.searchResults.collect {
            // A null result clears both the current query value and the breadcrumbs. The first
            // query is kept as the initial one, which removing all filters goes back to.
            val queryValue = it?.productSearch?.currentQuery?.query?.value
            val breadcrumbs = it?.productSearch?.breadcrumbs ?: emptyList()
            emit {
                copy(
                    initialFilters = initialFilters ?: queryValue,
                    currentFilters = queryValue,
                    filters = breadcrumbs.listWrapper()
                )
            }
        }
    }

    private suspend fun toggleWishlist(product: Product, add: Boolean) {
        // A product without an id is ignored before the guest check.
        val productId = product.defaultSkuOrCode ?: return
        // A guest cannot keep a wishlist, so the welcome page opens instead.
        if (!wishlistRepository.canAddToWishlist()) {
            mutableEvents.emit(wrapEvent(ProductListEvent.OpenWelcomePage))
            return
        }
        // The id is marked busy for the whole call and cleared on both outcomes. A failure is not
        // reported to the state.
        catchSuspend(
            block = {
                updateDisabledBrand(productId, true)
                wishlistRepository.updateWishList(productId, add)
                updateDisabledBrand(productId, false)
            },
            onError = {
                updateDisabledBrand(productId, false)
            }
        )
    }

    private suspend fun removeBreadcrumb(breadcrumb: Breadcrumb) {
        // A breadcrumb without a remove query resets the query to null.
        val query = breadcrumb.removeQuery?.query?.value
        updateQueryAndReloadFacets(query)
    }

    private suspend fun updateQueryAndReloadFacets(query: String?) {
        // The criteria change first, so the load that follows uses the new query.
        productsRepository.updateSearchCriteria {
            copy(query = query)
        }

        // A failed load is ignored. The results and filters then keep showing the previous search
        // until a retry.
        catchSuspendIgnoring {
            productsRepository.loadProductSearch()
        }
    }

    /**
     * toggleWishlist passes the product id here, so the set holds product ids of wishlist calls
     * that are still running.
     */
    private fun updateDisabledBrand(brandCode: String, disabled: Boolean) {
        mutableState.update {
            it.copy(
                addToWishlistIdsInProgress =
                if (disabled) {
                    it.addToWishlistIdsInProgress + brandCode
                } else {
                    it.addToWishlistIdsInProgress - brandCode
                }
            )
        }
    }

    private suspend fun setTaggstarDisabledBrands() {
        emit {
            copy(taggstarDisabledBrands = getTaggstarDisabledBrands())
        }
    }

    private suspend fun collectTaggstar() {
        // A null Taggstar state means nothing is collected, and taggstarUiState keeps its initial
        // value.
        val taggstarState = taggstarRepository.uiState() ?: return

        taggstarState.collect { taggstarUiState ->
            emit {
                copy(taggstarUiState = taggstarUiState)
            }
        }
    }
}
