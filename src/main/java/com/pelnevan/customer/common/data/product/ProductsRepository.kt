/*
 * Fetches product details and paged product searches from the backend controller, and caches each
 * search page under its page index and size. The search criteria live in one mutable field.
 * Changing them, or any locale emitted by the config repository, clears the cache and invalidates
 * the retained paging source, so Paging must obtain a new one through obtainPagingSource. Each
 * page load, whether through loadProductSearch or the inner paging source, also publishes its
 * result to the state flow exposed as searchResults.
 */
package com.pelnevan.customer.common.data.product

import androidx.paging.PagingSource
import androidx.paging.PagingState
import com.gartetra.asw.consumer2.network.model.product.Product
import com.gartetra.asw.consumer2.network.model.product.ProductSearch
import com.gartetra.asw.consumer2.network.network.ApiManager
import com.gartetra.asw.consumer2.network.network.controller.ProductController
import com.gartetra.asw.consumer2.network.services.FieldsRequested
import com.pelnevan.customer.common.data.ConfigRepository
import com.pelnevan.customer.common.entities.error.requireNonNullOrThrow
import com.pelnevan.customer.common.ext.catchError
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.SupervisorJob
import kotlinx.coroutines.flow.MutableStateFlow
import kotlinx.coroutines.flow.asStateFlow
import kotlinx.coroutines.flow.collect
import kotlinx.coroutines.flow.onEach
import kotlinx.coroutines.launch
import java.util.concurrent.ConcurrentHashMap

/**
 * This repository will be responsible for getting products from the backend
 */
class ProductsRepository(
    private val apiManager: ApiManager,
    private val configRepository: ConfigRepository
) {
    /**
     * SupervisorJob keeps a failure in one launched child from cancelling the scope, which runs
     * the locale collector for the repository's lifetime.
     */
    private val scope = CoroutineScope(Dispatchers.Default + SupervisorJob())
    private val searchResultState = MutableStateFlow<ProductSearchResult?>(null)
    /**
     * The key holds only page index and size, not the criteria, so the cache must be cleared
     * whenever criteria or locale change, or pages of an old search would be served.
     */
    private val resultCache = ConcurrentHashMap<PagingSourceParams, ProductSearchResult>()

    /**
     * Kept so that criteria and locale changes can invalidate the source that Paging is currently
     * using.
     */
    private var pagingSource: PagingSource<Int, Product>? = null

    val productController: ProductController
        get() = apiManager.productController

    /**
     * Read by getProductSearch on every load that misses the cache.
     */
    private var searchCriteria: SearchParams = SearchParams()

    val searchResults = searchResultState.asStateFlow()

    init {
        resetSearchOnEnvironmentChange()
    }

    suspend fun getProduct(
        productCode: String,
        fieldsRequested: FieldsRequested = FieldsRequested.DEFAULT
    ) = productController.getProductDetail(productCode, fieldsRequested).unwrap()

    suspend fun getProducts(productCodes: List<String>, fieldsRequested: FieldsRequested) =
        productController.getProductsDetail(productCodes, fieldsRequested).unwrap().values.toList()

    private suspend fun getProductSearch(pageIndex: Int?, pageSize: Int): ProductSearch =
        searchCriteria.run {
            // Always asks for the FULL field set, and passes the unwrapped result through
            // requireNonNullOrThrow so that a non-null ProductSearch is returned.
            productController.search(
                    query = categoryCode,
                    fields = FieldsRequested.FULL,
                    filter = query,
                    offset = pageIndex,
                    limit = pageSize,
                    sort = sorting
                ).unwrap().requireNonNullOrThrow()
        }

    suspend fun getAvailableGiftWrapOptions(productCode: String) =
        productController.getGiftWrapOptions(productCode).unwrap()


    /**
     * Takes the range of the "price" facet when breadcrumbs are present without a price filter;
     * otherwise keeps the current default price range.
     */
    fun getPriceRange(productSearch: ProductSearch) =
        productSearch.breadcrumbs.let { breadcrumbs ->
            // without a price filter the facet still holds the full price range
            if (breadcrumbs != null && breadcrumbs.none { it.facetCode == "price" }) {
                // Facet bounds are strings: "9.99" and "120" give 9.99f to 120f, while a missing
                // or unparsable bound makes the whole range null.
                productSearch.facets?.firstOrNull {
                    it.code == "price"
                }?.let {
                    val minPrice = it.minValue?.toFloatOrNull()
                    val maxPrice = it.maxValue?.toFloatOrNull()

                    if (minPrice != null && maxPrice != null) {
                        minPrice to maxPrice
                    } else null
                }
            } else {
                // Reached when breadcrumbs are null or hold a price filter. The range then comes
                // from the last published result, or is null if nothing has been published yet.
                searchResultState.value?.defaultPriceRange
            }
        }

    /**
     * Cache key for loaded search pages
     */
    data class PagingSourceParams(
        val pageIndex: Int?,
        val pageSize: Int
    )

    /**
     * Loads a search page into the search state, serving it from the cache when that page was already loaded
     */
    suspend fun loadProductSearch(pageIndex: Int? = 0, pageSize: Int = 20) {
        /**
         * After a criteria or locale change clears the cache, the same index and size fetch again.
         */
        searchResultState.value = fetchProductSearch(pageIndex, pageSize)
    }

    private suspend fun fetchProductSearch(pageIndex: Int?, pageSize: Int): ProductSearchResult {
        val pagingSourceParams = PagingSourceParams(pageIndex, pageSize)
        val cachedResult = resultCache[pagingSourceParams]

        if (cachedResult != null) return cachedResult
        else {
            val productSearch = getProductSearch(pageIndex, pageSize)

            // Runs before this result is stored or published, so the fallback in getPriceRange
            // reads the previous result's range.
            val defaultPriceRange = getPriceRange(productSearch)

            val result = ProductSearchResult(
                productSearch = productSearch, defaultPriceRange = defaultPriceRange
            )

            resultCache[pagingSourceParams] = result
            return result
        }
    }

    /**
     * Clears cached results and invalidates the paging source whenever the locale changes
     */
    fun resetSearchOnEnvironmentChange() {
        scope.launch {
            // Each emission wipes every cached page and forces Paging to reload from a new source.
            configRepository.localeFlow.onEach {
                resultCache.clear()
                pagingSource?.invalidate()
            }.collect()
        }
    }

    fun setSearchCriteria(params: SearchParams) {
        // Uses SearchParams equality, so equal params keep both the cached pages and the paging
        // source.
        if (searchCriteria != params) {
            resultCache.clear()
            pagingSource?.invalidate()
            searchCriteria = params
        }
    }

    fun updateSearchCriteria(update: SearchParams.() -> SearchParams) {
        // The lambda gets the current criteria as its receiver and returns the replacement, which
        // then goes through the same change check.
        setSearchCriteria(update(searchCriteria))
    }

    /**
     * Returns the retained paging source, or a new one when there is none or it was invalidated
     */
    fun obtainPagingSource(searchParams: SearchParams? = null): PagingSource<Int, Product> {
        // Set new params if possible
        searchParams?.let(::setSearchCriteria)

        // obtain instance
        val activePagingSource = pagingSource
        // An invalidated PagingSource cannot be reused by Paging, so a fresh one replaces it in
        // the field.
        return if (activePagingSource != null && !activePagingSource.invalid) activePagingSource
        else (ProductSearchPagingSource().also { pagingSource = it })
    }

    inner class ProductSearchPagingSource : PagingSource<Int, Product>() {
        override suspend fun load(
            params: LoadParams<Int>
        ) = catchError({
            // The key is a page index and loadSize is the page size, so an initial load with a
            // larger size is cached separately from later pages.
            val loadedResult = fetchProductSearch(params.key, params.loadSize)
            searchResultState.value = loadedResult

            // The page is taken from the result of this load, not read back from the shared state.
            val loadedProductSearch = loadedResult.productSearch

            toPagingResult(params, loadedProductSearch)
        }) {
            // Errors caught during the load are handed back to Paging as LoadResult.Error.
            LoadResult.Error(it)
        }

        /**
         * For example, key 2 with 20 products gives prevKey 1 and nextKey 3. Key 0 has no prevKey,
         * and a null key or an empty page ends paging forward.
         */
        fun toPagingResult(params: LoadParams<Int>, productSearch: ProductSearch?): LoadResult.Page<Int, Product> {
            val key = params.key;
            val products = productSearch?.products

            return LoadResult.Page(
                data = products.orEmpty(),
                prevKey = if (key != null && key > 0)
                    key - 1
                else null,
                nextKey = if (products != null && key != null && products.isNotEmpty()
                ) key + 1 else null
            )
        }

        /**
         * A refresh always restarts at page 0, whatever the current scroll position.
         */
        override fun getRefreshKey(state: PagingState<Int, Product>) = 0
    }
}
