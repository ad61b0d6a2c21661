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
import com.pelnevan.customer.common.domain.datatypes.wrapEvent
import com.pelnevan.customer.common.entities.analytics.events.AnalyticsEvent
import com.pelnevan.customer.common.entities.analytics.events.product.productCartEvent
import com.pelnevan.customer.common.entities.analytics.events.product.productViewedEvent
import com.pelnevan.customer.common.entities.list.ListId
import com.pelnevan.customer.common.entities.product.getDefaultSkuOrCode
import com.pelnevan.customer.common.entities.wishlist.WishlistResult
import com.pelnevan.customer.common.ext.catchError
import com.pelnevan.customer.common.ext.launchSafe
import com.pelnevan.customer.common.ext.safeCall
import kotlinx.coroutines.flow.Flow
import kotlinx.coroutines.flow.MutableSharedFlow
import kotlinx.coroutines.flow.MutableStateFlow
import kotlinx.coroutines.flow.asSharedFlow
import kotlinx.coroutines.flow.asStateFlow
import kotlinx.coroutines.flow.update
import kotlinx.coroutines.launch

class ProductsListViewModel(
    private val brandId: String?,
    private val categoryId: String?,
    private val listType: String?,
    selectedSku: String?,
    private val searchQuery: String?,
    private val wishlistRepository: WishlistRepository,
    private val cartRepository: CartRepository,
    private val productsRepository: ProductsRepository,
    private val configRepository: ConfigRepository,
    private val taggstarRepository: TaggstarRepository,
    private val analyticsRepository: AnalyticsRepository,
) : ViewModel() {
    private val mutableState = MutableStateFlow(ProductListUIState(selectedSku = selectedSku))

    val state = mutableState.asStateFlow()

    /**
     * With replay = 1 a collector that subscribes late, for example after the screen is recreated,
     * still receives the most recent event such as OpenPDP.
     */
    private val mutableEvents = MutableSharedFlow<UIEvent<ProductListEvent>>(replay = 1)

    val events = mutableEvents.asSharedFlow()

    private val selectedFilters = mutableListOf<String>()

    /**
     * cachedIn keeps the loaded pages in viewModelScope, so new collectors reuse them instead of
     * starting a fresh load while the ViewModel lives.
     */
    val pagingData: Flow<PagingData<Product>> = createPagingDataFlow().cachedIn(viewModelScope)

    /**
     * initialize() is launched last, after the collectors of wishlist, search results and Taggstar
     * have been started.
     */
    init {
        launchSafe(viewModelScope) { collectWishlist() }

        launchSafe(viewModelScope) { collectPagingData() }

        launchSafe(viewModelScope) { collectPagingSize() }

        launchSafe(viewModelScope) { collectTaggstar() }

        launchSafe(viewModelScope) { collectFilters() }

        launchSafe(viewModelScope) { initialize() }
    }

    fun dispatch(action: ProductListAction) {
        launchSafe(viewModelScope) {
            when (action) {
                is ProductListAction.UpdateQuery -> updateQueryFromState()
                is ProductListAction.RetrySearch -> retrySearch()
                is ProductListAction.DismissErrors -> dismissErrors()
                is ProductListAction.LoadBrandColorFeature -> getBrandColorLogic(action.brand)
                is ProductListAction.ProductSelected ->
                    emitProductSelected(action.product, action.position, action.productList)

                is ProductListAction.ProductViewed ->
                    logProductViewed(action.product, action.position, action.productList)

                is ProductListAction.AddToCart ->
                    addToCart(action.product, action.position)

                is ProductListAction.RemoveBreadcrumb -> removeBreadcrumb(action.breadcrumb)

                is ProductListAction.ResetScrollPosition -> resetScrollPosition()

                is ProductListAction.UpdateSelectedFilter ->
                    updateSelectedFilter(action.filter, action.selected)

                is ProductListAction.WishlistItemAdd -> toggleWishlist(action.product, true)

                is ProductListAction.WishlistItemRemove -> toggleWishlist(action.product, false)
            }
        }
    }

    private fun getBrandColorLogic(brand: String) {
        // True when the configured list for the key contains the given code
        suspend fun isFeatureEnabled(everestId: String, key: AppConfigKey): Boolean {
            val codes = configRepository.getValue(key)
            // A missing config value means the feature is off for every brand.
            return codes != null && codes.contains(everestId)
        }

        viewModelScope.launch {
            val invertedBrand = isFeatureEnabled(everestId = brand, key = AppConfigKey.BrandPageColorsInvertedBrandCodes)
            emit {
                copy(isBrandInvertedColorsLogicEnabled = invertedBrand)
            }
        }
    }

    private suspend fun dismissErrors() {
        emit {
            copy(asyncAction = null)
        }
    }

    /**
     * Search criteria from the constructor are set before the first load. Each step has its own
     * safeCall, so a failure in one does not stop the next.
     */
    private suspend fun initialize() {
        safeCall {
            productsRepository.setSearchCriteria {
                copy(
                    brandId = brandId,
                    categoryId = categoryId,
                    listType = listType,
                    query = searchQuery
                )
            }
        }

        safeCall { setTaggstarDisabledBrands() }

        safeCall { updateQueryFromState() }
    }

    private suspend fun collectWishlist() {
        wishlistRepository.getWishlistFlow()
            .collect {
                // A null result is skipped, so the previous wishlist ids stay in state. A null
                // wishlist yields an empty list, and entries without a SKU or code are dropped.
                val wishlistResult = it.dataValue as WishlistResult?
                if (wishlistResult != null) {
                    val productIds = wishlistResult.wishlist?.entries
                        ?.mapNotNull { entry -> entry.product?.getDefaultSkuOrCode() }
                        ?: emptyList()
                    emit {
                        copy(productIdsWishlist = productIds)
                    }
                }
            }
    }

    /**
     * initialLoadSize equals pageSize, so the first load fetches 20 items like every later page
     * instead of the Paging default of three pages (60).
     */
    private fun createPagingDataFlow(): Flow<PagingData<Product>> {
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
                    // Paging calls this factory for each new generation. When the current source
                    // is invalidated, the locally selected filters are cleared.
                    selectedFilters.clear()
                }

                pager
            }
        )

        return pager.flow
    }

    private suspend fun getTaggstarDisabledBrands() =
        configRepository.getValue(AppConfigKey.TaggstarDisablingBrandNames)

    private suspend fun resetScrollPosition() {
        emit {
            // The flag goes back to false once the reset has been handled.
            copy(shouldResetScrollPosition = false)
        }
    }

    // Applies the reducer to the current state and publishes the result
    private suspend fun emit(reducer: suspend ProductListUIState.() -> ProductListUIState) {
        // The reducer is a suspend function, so it can fetch data while building the new state, as
        // setTaggstarDisabledBrands does.
        mutableState.emit(mutableState.value.reducer())
    }

    private suspend fun emitProductSelected(product: Product, position: Int, productList: ListId) {
        // Tracking runs in its own coroutine, so the navigation event is emitted without waiting
        // for analytics.
        logProductSelected(product, position, productList)
        mutableEvents.emit(ProductListEvent.OpenPDP(product, position, productList).wrapEvent())
    }

    private fun logProductSelected(
        product: Product,
        position: Int,
        productList: ListId
    ) {
        launchSafe(viewModelScope) {
            analyticsRepository.trackEvent(
                AnalyticsEvent.productCartEvent(
                    product,
                    position,
                    productList
                )
            )
        }
    }

    private fun logProductViewed(
        product: Product,
        position: Int,
        productList: ListId
    ) {
        launchSafe(viewModelScope) {
            analyticsRepository.trackEvent(
                AnalyticsEvent.productViewedEvent(
                    product,
                    position,
                    productList
                )
            )
        }
    }

    private suspend fun updateQueryFromState() {
        updateQueryAndReloadFacets(state.value.currentQueryValue)
    }

    private suspend fun retrySearch() {
        // A retry uses the state's searchQuery, not currentQueryValue as UpdateQuery does.
        updateQueryAndReloadFacets(state.value.searchQuery)
    }

    private suspend fun collectPagingSize() {
        productsRepository.getSearchResults().collect {
            // Missing results or pagination are shown as a count of 0.
            val productsCount = it?.productSearch?.pagination?.totalResults ?: 0
            emit {
                copy(
                    productsCount = productsCount
                )
            }
        }
    }

    private suspend fun collectPagingData() {
        productsRepository.getSearchResults().collect {
            // Without a productSearch the emission is skipped, so the count keeps its previous
            // value.
            val result = it?.productSearch ?: return@collect
            emit {
                copy(
                    productsCount = result.pagination?.totalResults ?: 0
                )
            }
        }
    }

    private suspend fun addToCart(product: Product, position: Int) {
        // On failure the product's SKU or code, or "" when it has none, is removed from
        // addToWishlistIdsInProgress.
        catchError(
            block = {
                cartRepository.addToCart(product, position)
            },
            onError = {
                updateDisabledBrand(product.getDefaultSkuOrCode() ?: "", false)
            }
        )
    }

    private suspend fun collectFilters() {
        productsRepository.getSearchResults().collect {
            // A null result clears both the current query value and the breadcrumbs.
            val queryValue = it?.productSearch?.currentQuery?.query?.value
            val breadcrumbs = it?.productSearch?.breadcrumbs ?: emptyList()
            emit {
                copy(
                    currentQueryValue = queryValue,
                    breadcrumbs = breadcrumbs
                )
            }
        }
    }

    private suspend fun toggleWishlist(product: Product, add: Boolean) {
        catchError(
            block = {
                wishlistRepository.updateWishList(product, add)
            },
            onError = {
                updateDisabledBrand(product.getDefaultSkuOrCode() ?: "", false)
            }
        )
    }

    private fun updateSelectedFilter(value: String, selected: Boolean) {
        // update retries the copy if the state changes concurrently. Removing a value that is not
        // present leaves the filters unchanged.
        mutableState.update {
            it.copy(
                currentFilters =
                if (selected) {
                    it.currentFilters + value
                } else {
                    it.currentFilters - value
                }
            )
        }
    }

    private suspend fun removeBreadcrumb(breadcrumb: Breadcrumb) {
        // A breadcrumb without a removeQuery reloads the search with a null query.
        val query = breadcrumb.removeQuery?.query?.value
        updateQueryAndReloadFacets(query)
    }

    private suspend fun updateQueryAndReloadFacets(query: String?) {
        // The criteria are changed before loading, so loadProductSearch uses the new query. Only
        // query is replaced and the other criteria are kept.
        productsRepository.setSearchCriteria {
            copy(query = query)
        }

        safeCall {
            productsRepository.loadProductSearch()
        }
    }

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
        // Without a Taggstar UI state nothing is collected and taggstarUiState keeps its initial
        // value.
        val taggstarState = taggstarRepository.uiState() ?: return

        taggstarState.collect { taggstarUiState ->
            emit {
                copy(taggstarUiState = taggstarUiState)
            }
        }
    }
}
