/*
 * Drives the favourite-brand screen. It fetches the user's offers, the app config, the brand
 * groups under a configured root category and a carousel component, then merges them into one
 * immutable UIState. The products of the current favourite brand are paged only while that state
 * says the product list is shown. The init block starts the first load and collects add-to-cart
 * results from ProductUseCase. selectBrand, confirmSelectedBrand and clearSelectedBrand change the
 * pending choice, and confirming it sends the offer and then reloads everything through getBrands.
 */
package com.pelnevan.customer.ui.tab.account.favoritebrand

import androidx.lifecycle.ViewModel
import androidx.lifecycle.viewModelScope
import androidx.paging.LoadState
import androidx.paging.LoadStates
import androidx.paging.Pager
import androidx.paging.PagingConfig
import androidx.paging.PagingData
import androidx.paging.cachedIn
import com.gartetra.asw.consumer2.network.model.product.MasterBrand
import com.gartetra.asw.consumer2.network.model.product.Product
import com.gartetra.asw.consumer2.network.model.user.UserOffer
import com.gartetra.asw.consumer2.network.network.ApiManager
import com.gartetra.asw.consumer2.network.network.controller.CatalogController
import com.gartetra.asw.consumer2.network.network.controller.ComponentController
import com.gartetra.asw.consumer2.network.network.controller.UserController
import com.pelnevan.customer.common.AppConfigKey
import com.pelnevan.customer.common.analytics.Analytics
import com.pelnevan.customer.common.data.ConfigRepository
import com.pelnevan.customer.common.data.product.ProductsRepository
import com.pelnevan.customer.common.data.product.SearchParams
import com.pelnevan.customer.common.data.purchase.cart.CartRepository
import com.pelnevan.customer.common.data.wishlist.WishlistRepository
import com.pelnevan.customer.common.entities.list.ListId
import com.pelnevan.customer.common.ui.composables.StateHolder
import com.pelnevan.customer.common.entities.product.ProductUIState
import com.pelnevan.customer.common.utils.BaseUiState
import com.pelnevan.customer.common.utils.UiError
import com.pelnevan.customer.ui.tab.products.ProductUseCase
import com.pelnevan.customer.ui.tab.products.ProductsResult
import java.time.LocalDate
import kotlinx.coroutines.flow.Flow
import kotlinx.coroutines.flow.MutableStateFlow
import kotlinx.coroutines.flow.StateFlow
import kotlinx.coroutines.flow.asStateFlow
import kotlinx.coroutines.flow.combine
import kotlinx.coroutines.flow.distinctUntilChanged
import kotlinx.coroutines.flow.flatMapLatest
import kotlinx.coroutines.flow.flowOf
import kotlinx.coroutines.flow.map
import kotlinx.coroutines.flow.update
import kotlinx.coroutines.launch

/**
 * Repositories and the ApiManager are held as fields; the cart and wishlist repositories are only
 * passed into ProductUseCase.
 */
class FavoriteBrandViewModel(
    private val configRepository: ConfigRepository,
    private val productsRepository: ProductsRepository,
    private val apiManager: ApiManager,
    cartRepository: CartRepository,
    wishlistRepository: WishlistRepository,
) : ViewModel(), StateHolder {
    /**
     * Every change goes through update with copy, so collectors always see a whole consistent
     * UIState.
     */
    private val mutableState = MutableStateFlow(UIState())

    override val state: StateFlow<UIState>
        get() = mutableState.asStateFlow()

    /**
     * ProductUseCase runs in viewModelScope, so its work is cancelled together with this
     * ViewModel.
     */
    val productUseCase = ProductUseCase(viewModelScope, cartRepository, wishlistRepository)

    // Products of the favourite brand are only paged while the product list is shown and a brand is set.
    val pagingData: Flow<PagingData<ProductUIState>> = combine(
        mutableState.map { it.showPLP }.distinctUntilChanged(),
        mutableState.map { it.currentBrand }.distinctUntilChanged(),
    ) { showPLP, brand -> showPLP to brand }
        .flatMapLatest { (showPLP, brand) ->
            if (showPLP && brand != null) {
                // cachedIn comes before the UI mapping, so Product pages are cached once in
                // viewModelScope; flatMapLatest drops the old Pager whenever showPLP or the brand
                // changes.
                createPagingDataFlow(brand.code)
                    .cachedIn(viewModelScope)
                    .let {
                        // ProductUseCase turns the cached Product pages into ProductUIState pages.
                        productUseCase.createUiStatePagingDataFlow(it)
                    }
            } else {
                // All three load states are NotLoading with endOfPaginationReached false, so the
                // list is empty and shows no loading indicator.
                flowOf(
                    PagingData.empty(
                        LoadStates(
                            LoadState.NotLoading(false),
                            LoadState.NotLoading(false),
                            LoadState.NotLoading(false),
                        )
                    )
                )
            }
        }

    init {
        // getBrands suspends on network calls, so it is launched and does not block construction.
        viewModelScope.launch {
            getBrands()
        }

        collectAddToCartState()
    }

    override fun refresh() {
        // Only the error is cleared; no data is reloaded here.
        mutableState.update { it.copy(error = null) }
    }

    private fun collectAddToCartState() {
        viewModelScope.launch {
            productUseCase.addToCartStateFlow.collect { state ->
                when (state) {
                    is ProductsResult.ProductFound -> {
                        // A product without a master brand is tracked with an empty brand name.
                        val brandName = state.product.masterBrand?.name ?: ""
                        Analytics.trackAddToCart(
                            state.product,
                            null,
                            ListId.FavouriteBrand(brandName),
                        )
                        // The flag stays true until another emission arrives, which gives the UI
                        // one signal per successful add.
                        mutableState.update { it.copy(addedProductToCart = true) }
                    }
                    is ProductsResult.Error -> {
                        // An error also resets the flag, so a failed add never looks like a
                        // success.
                        mutableState.update { it.copy(error = state.error, addedProductToCart = false) }
                    }
                    else -> {
                        // The check skips the state copy when the flag is already false.
                        if (mutableState.value.addedProductToCart) {
                            mutableState.update { it.copy(addedProductToCart = false) }
                        }
                    }
                }
            }
        }
    }

    fun confirmSelectedBrand(brandData: BrandDataModel) {
        // The pending selection is cleared at once. A successful reload ends the progress state; a
        // failure ends it below.
        mutableState.update { it.copy(isInProgress = true, selectedBrand = null) }
        viewModelScope.launch {
            // A brand without a code is sent as an empty offer id.
            val rx = userController.setUserOffer(offerId = brandData.code ?: "")

            if (rx.isSuccessful) {
                getBrands()
            } else {
                mutableState.update { state ->
                    state.copy(
                        isInProgress = false,
                        error = UiError.create(rx) {}
                    )
                }
            }
        }
    }

    fun clearSelectedBrand() {
        mutableState.update { it.copy(selectedBrand = null) }
    }

    fun selectBrand(brandData: BrandDataModel) {
        mutableState.update { it.copy(selectedBrand = brandData) }
    }

    /**
     * Pages of 20 items start at key 0, and the factory asks the repository for a fresh source for
     * the brand's SearchParams each time.
     */
    private fun createPagingDataFlow(brandCode: String?): Flow<PagingData<Product>> =
        Pager(
            PagingConfig(
                pageSize = 20,
                enablePlaceholders = false,
                initialLoadSize = 20,
            ),
            0,
        ) {
            productsRepository.obtainPagingSource(SearchParams(brandCode))
        }.flow

    /**
     * The requests run one after another, and each later call depends on values read before it.
     */
    private suspend fun getBrands() {
        mutableState.update { it.copy(isInProgress = true) }

        val ruserOffer = userController.getUserOffers()
        val userOffer = ruserOffer.body
        val favBrandCategory = userOffer?.findFavouriteBrandCategory()

        // The value goes through String and then Double before Int, so 14 or "14.9" both give 14;
        // a missing or unparsable value gives 30.
        val configDaysCheck = configRepository.getValue(AppConfigKey.FavouriteBrandAboutToExpireDays)?.toString()?.toDoubleOrNull()?.toInt() ?: 30
        val rootBrandId = configRepository.getString(AppConfigKey.FavouriteBrandRoot)
        val carouselComponentId = configRepository.getString(AppConfigKey.FavouriteBrandCarouselComponentId)

        // A missing root id is sent as an empty category id.
        val rbrandsByGroup = catalogController.getBrandListFromCategoryId(categoryId = rootBrandId ?: "")
        val rcarouselComponent = componentController.getComponent(carouselComponentId ?: "")
        // Any body that is not a FavoriteBrandCarouselComponent leaves the carousel code list
        // empty.
        val carouselComponent = rcarouselComponent.response?.body() as? FavoriteBrandCarouselComponent
        val carouselCodes = carouselComponent?.brandList ?: emptyList()
        val brandsByGroup = rbrandsByGroup.body
        // Null groups, null brands and null codes are skipped, for example {"A": [x, null], "B":
        // null} gives ["x"].
        val codes: List<String> =
            brandsByGroup?.values?.flatMap { it?.filterNotNull() ?: emptyList() }?.mapNotNull { it.code } ?: emptyList()
        // Group and carousel codes go in one request with no deduplication, so a code found in
        // both is requested twice.
        val rbrands = catalogController.getBrands(codes+carouselCodes)
        val resBrands = rbrands.body?.brands

        // Each grouped brand is matched by code against the fetched details. Entries that
        // fromMasterBrand turns into null are dropped, and groups left empty are removed.
        val mappedBrands: Map<String, List<BrandDataModel>>? =
            brandsByGroup
                ?.mapValues { (_, group) ->
                    group?.mapNotNull { brand ->
                        BrandDataModel.fromMasterBrand(resBrands?.find { res -> res.code == brand?.code })
                    } ?: emptyList()
                }
                ?.filterValues { it.isNotEmpty() }
        // The carousel keeps the order of the component's code list.
        val carouselsBrands = carouselCodes.mapNotNull { code ->
            BrandDataModel.fromMasterBrand(resBrands?.find { it.code == code })
        }
        val brand = favBrandCategory?.favouriteMasterBrand

        // The search criteria follow the favourite brand and receive a null code when there is
        // none.
        productsRepository.updateSearchCriteria { SearchParams(brand?.code) }

        val expirationDate: LocalDate? = favBrandCategory?.parseValidTo()
        val formattedExpirationDate = expirationDate.formatDate()
        val daysLeft = expirationDate.daysUntilExpiry()
        // Without a favourite category the product list stays hidden.
        val showPLP = favBrandCategory?.let { isActivated(it) } ?: false


        // The error comes only from the getBrands response. Writing currentBrand and showPLP here
        // is what starts or stops pagingData.
        mutableState.update { state ->
            state.copy(
                isInProgress = false,
                error = UiError.create(rbrands) {},
                mappedBrands = mappedBrands,
                featuredBrands = carouselsBrands,
                currentBrand = brand,
                offer = favBrandCategory,
                daysLeft = daysLeft,
                configDaysCheck = configDaysCheck,
                showPLP = showPLP,
                formattedExpirationDate = formattedExpirationDate
            )
        }
    }

    /**
     * What the user does on a product of the brand's list: toggles it in the wishlist (it was in
     * the wishlist when wasInWishlist) or taps its add-to-cart button.
     */
    sealed class Action {
        data class WishlistToggle(val product: Product, val wasInWishlist: Boolean) : Action()
        data class ProductClick(val product: Product) : Action()
    }

    /**
     * Found reports a product with isAdded, and Error reports the product that failed.
     */
    sealed class BrandProductEvent {
        class Found(
            val product: Product,
            val isAdded: Boolean,
        ) : BrandProductEvent()

        class Error(val product: Product) : BrandProductEvent()
    }

    /**
     * selectedBrand is the choice awaiting confirmSelectedBrand, while currentBrand is the
     * favourite read from the user's offers; the configDaysCheck default matches the fallback used
     * in getBrands.
     */
    data class UIState(
        override val isInProgress: Boolean = false,
        override val error: UiError? = null,
        val featuredBrands: List<BrandDataModel>? = null,
        val mappedBrands: Map<String, List<BrandDataModel>>? = null,
        val selectedBrand: BrandDataModel? = null,
        val currentBrand: MasterBrand? = null,
        val offer: UserOffer.Category? = null,
        val daysLeft: Int? = null,
        val configDaysCheck: Int = 30,
        val showPLP: Boolean = false,
        val formattedExpirationDate: String? = null,
        val addedProductToCart: Boolean = false,
    ) : BaseUiState

    /**
     * These getters read the controller from apiManager on every access instead of holding it.
     */
    private val userController: UserController
        get() = apiManager.userController

    private val catalogController: CatalogController
        get() = apiManager.catalogController

    private val componentController: ComponentController
        get() = apiManager.componentController
}
