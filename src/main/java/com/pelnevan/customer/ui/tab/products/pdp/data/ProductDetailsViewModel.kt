package com.pelnevan.customer.ui.tab.products.pdp.data

import androidx.lifecycle.ViewModel
import androidx.lifecycle.viewModelScope
import com.gartetra.asw.consumer2.network.model.product.Product
import com.gartetra.asw.consumer2.network.services.FieldsRequested
import com.gartetra.powerreviews.network.model.paging.SortType
import com.gartetra.swogo.ui.utils.CartAction
import com.pelnevan.customer.common.AppConfigKey
import com.pelnevan.customer.common.data.ConfigRepository
import com.pelnevan.customer.common.data.analytics.AnalyticsRepository
import com.pelnevan.customer.common.data.product.ProductsRepository
import com.pelnevan.customer.common.data.product.RecommendedProductsProvider
import com.pelnevan.customer.common.data.purchase.cart.CartRepository
import com.pelnevan.customer.common.data.purchase.swipetobuy.SwipeToBuyRepository
import com.pelnevan.customer.common.data.review.ReviewRepository
import com.pelnevan.customer.common.data.stock.StockRepository
import com.pelnevan.customer.common.data.swogo.SwogoRepository
import com.pelnevan.customer.common.data.taggstar.TaggstarRepository
import com.pelnevan.customer.common.data.user.UserRepository
import com.pelnevan.customer.common.data.wishlist.WishlistRepository
import com.pelnevan.customer.common.domain.datatypes.list.toStableList
import com.pelnevan.customer.common.domain.datatypes.wrapEvent
import com.pelnevan.customer.common.entities.analytics.events.AnalyticsEvent
import com.pelnevan.customer.common.entities.analytics.events.product.productCartEvent
import com.pelnevan.customer.common.entities.analytics.events.product.productRankEvent
import com.pelnevan.customer.common.entities.analytics.events.product.productWishlistEvent
import com.pelnevan.customer.common.entities.list.ListId
import com.pelnevan.customer.common.entities.product.defaultSkuOrCode
import com.pelnevan.customer.common.entities.product.isFreeGiftPromotion
import com.pelnevan.customer.common.entities.product.isTryMePromotion
import com.pelnevan.customer.common.ext.launchSafe
import com.pelnevan.customer.common.ext.safeCall
import com.pelnevan.customer.common.utils.countEngravedItems
import com.pelnevan.customer.fragrancefinder.FragranceRepository
import com.pelnevan.customer.ui.tab.products.fragrancefinder.FragranceFinderUseCase
import kotlinx.coroutines.async
import kotlinx.coroutines.coroutineScope
import kotlinx.coroutines.flow.MutableSharedFlow
import kotlinx.coroutines.flow.MutableStateFlow
import kotlinx.coroutines.flow.StateFlow
import kotlinx.coroutines.flow.asSharedFlow
import kotlinx.coroutines.flow.asStateFlow
import kotlinx.coroutines.flow.combine
import kotlinx.coroutines.flow.update
import kotlinx.coroutines.launch

class ProductDetailsViewModel(
    private val productCode: String,
    private val productId: String?,
    private val selectedSku: String?,
    private val listId: ListId?,
    private val listPosition: Int?,

    private val configRepository: ConfigRepository,
    private val wishlistRepository: WishlistRepository,
    private val productsRepository: ProductsRepository,
    private val swipeToBuyRepository: SwipeToBuyRepository,
    private val recommendedProductsProvider: RecommendedProductsProvider,
    private val userRepository: UserRepository,
    private val cartRepository: CartRepository,
    fragranceRepository: FragranceRepository,
    private val taggstarRepository: TaggstarRepository,
    private val reviewRepository: ReviewRepository,
    private val swogoRepository: SwogoRepository,
    private val stockRepository: StockRepository,
    private val analyticsRepository: AnalyticsRepository,
) : ViewModel() {

    private val mutableState = MutableStateFlow(ProductDetailsUIState(productCode = productCode))
    val state: StateFlow<ProductDetailsUIState> = mutableState.asStateFlow()

    private val mutableEvents = MutableSharedFlow<Any>(replay = 1)
    val events = mutableEvents.asSharedFlow()

    private val viewedSkus = mutableListOf<String>()

    private val productsByCode = mutableMapOf<String, Product>()

    private val fragranceFinder = FragranceFinderUseCase(viewModelScope, fragranceRepository)

    init {
        viewModelScope.launchSafe {
            collectUser()
        }

        viewModelScope.launchSafe {
            fetchDescriptionInfoList()
        }

        viewModelScope.launchSafe {
            collectEngravingEnabledState()
        }

        viewModelScope.launchSafe {
            collectWishlist()
        }

        collectFragranceFinder()
        collectTaggstar()

        viewModelScope.launchSafe {
            collectPowerReviews()
        }

        viewModelScope.launchSafe {
            loadProductReviews(selectedSku ?: productCode)
        }
        collectSwogo()
        getSwogo(productCode)
    }

    fun dispatch(action: ProductDetailsAction) {
        viewModelScope.launchSafe {
            when (action) {
                ProductDetailsAction.DismissErrors -> dismissErrors()

                is ProductDetailsAction.GetData -> getData(action.isUserLoggedIn)

                is ProductDetailsAction.DispatchAddToCart -> updateAddToCartInProgress(
                    action.skuCode,
                    action.inProgress
                )

                is ProductDetailsAction.AddToCart -> addToCart(action.product, action.quantity)

                is ProductDetailsAction.ToggleWishlist -> toggleWishlist(action.product, action.newWishlistState)

                is ProductDetailsAction.DispatchToggleWishlist -> updateWishlistInProgress(
                    action.skuCode,
                    action.inProgress
                )

                is ProductDetailsAction.TrackRecommendationClicked -> emitOpenRecommendedProduct(
                    product = action.recommendedProduct,
                    index = action.position
                )

                ProductDetailsAction.FetchSwogoAlternatives -> fetchSwogoAlternatives()

                ProductDetailsAction.DismissSwipeToBuySheet -> closeSwipeToBuy()

                ProductDetailsAction.OpenSwipeToBuySheet -> openSwipeToBuy()

                is ProductDetailsAction.SetNavigationData -> setNavigationData(
                    section = action.section,
                    scrollPosition = action.scrollPosition
                )

                ProductDetailsAction.RequestStockNotification -> requestStockNotification()

                ProductDetailsAction.DismissRequestStockNotification -> dismissStockNotification()

                is ProductDetailsAction.SelectVariant -> selectVariant(action.sku)

                is ProductDetailsAction.TrackProductWishlist -> trackProductWishlist(action.product)

                is ProductDetailsAction.TrackProductView -> trackProductView(
                    product = action.product,
                    position = action.position
                )

                is ProductDetailsAction.TrackReadReviews -> trackReadReviews(rowIndex = action.rowIndex)

                ProductDetailsAction.TrackRatingBarClicked -> trackRatingBarClicked()

                ProductDetailsAction.TrackViewReviewPDP -> trackViewReviewPDP()

                is ProductDetailsAction.SwogoAction -> swogoAction(action.action)

                is ProductDetailsAction.SwogoAlternativesClicked -> swogoAlternativesClicked(
                    product = action.product
                )

                ProductDetailsAction.ClearSwogoAlternatives -> clearSwogoAlternatives()

                else -> Unit
            }
        }
    }

    private suspend fun emitOpenRecommendedProduct(product: Product, index: Int) {
        val listId = ListId.ProductDetail(mutableState.value.productData.dataValue()?.topBarTitle ?: "")
        analyticsRepository.trackEvent(AnalyticsEvent.productCartEvent(product, index, listId))
        mutableEvents.emit(
            wrapEvent(
                ProductDetailsEvent.OpenRecommendedProduct(
                    product = product,
                    position = index,
                    listId = listId
                )
            )
        )
    }

    private fun updateAddToCartInProgress(sku: String, inProgress: Boolean) {
        mutableState.update { state ->
            state.copy(
                addToCartIdsInProgress = if (inProgress) {
                    (state.addToCartIdsInProgress.items + sku).toStableList()
                } else {
                    (state.addToCartIdsInProgress.items - sku).toStableList()
                }
            )
        }
    }

    private fun updateWishlistInProgress(sku: String, inProgress: Boolean) {
        mutableState.update { state ->
            state.copy(
                addToWishlistIdsInProgress = if (inProgress) {
                    (state.addToWishlistIdsInProgress.items + sku).toStableList()
                } else {
                    (state.addToWishlistIdsInProgress.items - sku).toStableList()
                }
            )
        }
    }

    private suspend fun addToCart(product: Product, quantity: Int) {
        safeCall({
            cartRepository.addToCart(product, quantity)
        }, {
            updateAddToCartInProgress(product.defaultSkuOrCode() ?: "", false)
        })
    }

    private suspend fun toggleWishlist(product: Product, newWishlistState: Boolean) {
        safeCall({
            wishlistRepository.updateWishList(product.code, newWishlistState)
        }, {
            val sku = product.defaultSkuOrCode()
            updateWishlistInProgress(sku ?: "", false)
        })
    }

    private fun collectSwogo() {
        viewModelScope.launchSafe {
            swogoRepository.isSwogoEnabled()?.collect { result ->
                updateState { copy(swogoUIState = result) }
            }
        }

        viewModelScope.launchSafe {
            swogoRepository.uiStateAlternatives()
                ?.collect { alternatives ->
                    updateState { copy(swogoAlternativesUIState = alternatives) }
                }
        }
    }

    private fun collectTaggstar() {
        viewModelScope.launch {
            taggstarRepository.uiState()?.collect {
                updateState {
                    copy(taggstarUIState = it)
                }
            }
        }
    }

    private fun collectWishlist() {
        viewModelScope.launchSafe {
            wishlistRepository.getWishlistStateFlow()
                .collect { state ->
                    updateState { copy(productIdsWishlist = state) }
                }
        }
    }

    private suspend fun dismissErrors() {
        updateState { copy(error = null) }
    }

    // Atomically replaces the current state with the result of [operation].
    private suspend fun updateState(operation: suspend ProductDetailsUIState.() -> ProductDetailsUIState) {
        mutableState.update { operation(it) }
    }

    private suspend fun collectUser() = userRepository
        .getSharedAuthFlow()
        .collect { isUserLogged ->
            getData(isUserLogged)
        }

    // A feature is enabled unless the product's brand is listed under [configKey].
    private suspend fun isFeatureEnabled(
        product: Product,
        configKey: AppConfigKey
    ): Boolean {
        return configRepository
            .getValue(configKey)
            ?.let { disabledBrands ->
                !disabledBrands.contains(product.masterBrand?.code)
            } ?: true
    }

    private suspend fun getEnabledFeatures(
        product: Product
    ): ProductDetailsUIState.EnabledFeatures {
        return coroutineScope {
            val isFragranceFinderEnabledAsync = async {
                isFeatureEnabled(
                    product = product,
                    configKey = AppConfigKey.FragranceFinderEnabled,
                )
            }

            val isRecommendedProductsEnabledAsync = async {
                isFeatureEnabled(
                    product = product,
                    configKey = AppConfigKey.RecommendedProductsEnabled,
                )
            }

            val isBrandInvertedColorLogicEnabledAsync = async {
                isFeatureEnabled(
                    product = product,
                    configKey = AppConfigKey.BrandInvertedColorLogic,
                )
            }

            val isFragranceFinderEnabled = isFragranceFinderEnabledAsync.await()

            val isRecommendedProductsEnabled = isRecommendedProductsEnabledAsync.await()

            val isBrandInvertedColorLogicEnabled = isBrandInvertedColorLogicEnabledAsync.await()

            ProductDetailsUIState.EnabledFeatures(
                isFragranceFinderEnabled = isFragranceFinderEnabled,
                isRecommendedProductsEnabled = isRecommendedProductsEnabled,
                isBrandColorsInvertedLogicEnabled = !isBrandInvertedColorLogicEnabled,
            )
        }
    }

    private suspend fun loadProductReviews(sku: String) {
        reviewRepository.getProductReviewsByRating(
            productSku = sku,
            productImageUrl = null,
            sortType = SortType.MOST_HELPFUL
        )
    }

    private suspend fun getTaggstarMessages(product: Product) {
        if (!taggstarRepository.isTaggstarEnabled()) return

        val isGiftOrTryMePromotion = product.hasGiftOrTryMePromotion()
        if (isGiftOrTryMePromotion) return

        val isDisabledBrand = product.isDisabledBrand()
        if (isDisabledBrand) return

        taggstarRepository.productVisit(product)
    }

    private suspend fun Product.isDisabledBrand(): Boolean {
        return configRepository.getValue(AppConfigKey.TaggstarDisablingBrandNames)
            ?.contains(this.masterBrand?.name ?: "") ?: false
    }

    private fun Product.hasGiftOrTryMePromotion(): Boolean {
        return (promotions ?: emptyList()).any { promotion ->
            promotion.isFreeGiftPromotion() || promotion.isTryMePromotion()
        }
    }

    private suspend fun trackRatingBarClicked() {
        reviewRepository.trackRatingBarClicked()
    }

    private suspend fun trackReadReviews(rowIndex: Int?) {
        reviewRepository.trackReadReviews(rowIndex ?: 0)
    }

    private fun trackProductView(product: Product, position: Int) {
        val defaultProductSku = product.defaultSkuOrCode() ?: return
        if (!viewedSkus.contains(defaultProductSku)) {
            val listId = ListId.ProductDetail(product.rangeName ?: "")
            analyticsRepository.trackEvent(
                AnalyticsEvent.productRankEvent(
                    product,
                    position,
                    listId
                )
            )
            viewedSkus.add(defaultProductSku)
        }
    }

    private suspend fun trackViewReviewPDP() {
        reviewRepository.trackViewReviewPDP()
    }

    private suspend fun openSwipeToBuy() {
        updateState { copy(isSwipeToBuySheetVisible = true) }
    }

    private suspend fun fetchSwogoAlternatives() {
        mutableState.value.swogoAlternativeClicked?.item?.alternatives?.let { request ->
            swogoRepository.getAlternatives(request)
        }
    }

    private suspend fun requestStockNotification() {
        safeCall({
            updateState {
                copy(requestedStockNotification = true)
            }
            stockRepository.requestStockNotification(state.value.selectedVariantSku)
            updateState {
                copy(requestedStockNotification = true)
            }
        }, {
            updateState {
                copy(requestedStockNotification = false)
            }
        })
    }

    private suspend fun selectVariant(sku: String) {
        val productData = state.value.productData.dataValue() ?: return
        updateState { copy(selectedVariantSku = sku) }
        dispatch(ProductDetailsAction.GetData(productData.isUserLogged))
    }

    private suspend fun setNavigationData(section: PDPNavigationSection, scrollPosition: Int?) {
        val navigationMap = mutableState.value.navigationSections.data
            .toMutableMap()
            .apply {
                if (scrollPosition != null) {
                    put(section, scrollPosition)
                } else {
                    remove(section)
                }
            }
        updateState { copy(navigationSections = navigationSections.copy(data = navigationMap)) }
    }

    private suspend fun swogoAction(action: CartAction) {
        swogoRepository.handleAction(action)

        if (action is CartAction.AddToCart) {
            action.bundle.items
                .map { item -> item.product to item.quantity }
                .let { addItems ->
                    cartRepository.addItems(addItems)
                }
        }

        if (action is CartAction.AlternativesClicked) {
            mutableState.update { it.copy(swogoAlternativeClicked = action) }
            fetchSwogoAlternatives()
        }
    }

    private suspend fun swogoAlternativesClicked(product: Product) {
        val clickedState = mutableState.value.swogoAlternativeClicked ?: return
        swogoRepository.replaceProduct(clickedState, product)

        val item = clickedState.item.copy(product = product)
        val updatedClickedState = clickedState.copy(item = item)

        updateState {
            copy(swogoAlternativeClicked = updatedClickedState)
        }
    }

    private fun trackProductWishlist(product: Product) {
        val listId = listId ?: return
        analyticsRepository.trackEvent(
            AnalyticsEvent.productWishlistEvent(
                product,
                listPosition,
                listId
            )
        )
    }

    private suspend fun clearSwogoAlternatives() {
        swogoRepository.clearAlternatives()
        updateState { copy(swogoAlternativesUIState = null) }
    }

    private suspend fun closeSwipeToBuy() {
        updateState { copy(isSwipeToBuySheetVisible = false) }
    }

    private suspend fun collectEngravingEnabledState() {
        combine(
            cartRepository.getCartUiState(),
            configRepository.getSecondaryConfigView()
        ) { uiState, config ->
            uiState.dataValue().countEngravedItems(config)
        }.collect { isEngravingEnabled ->
            updateState { copy(isEngravingEnabled = isEngravingEnabled) }
        }
    }

    private fun collectFragranceFinder() {
        viewModelScope.launch {
            fragranceFinder.uiState.collect { uiState ->
                updateState { copy(fragranceFinderState = uiState) }
            }
        }
    }

    private suspend fun collectPowerReviews() {
        reviewRepository
            .getReviewsUiState()
            ?.collect { result ->
                updateState { copy(powerReviewsResultState = result) }
            }
    }

    private suspend fun fetchDescriptionInfoList() {
        configRepository
            .getValue(AppConfigKey.ProductDescriptionInfoTemplate)
            ?.map(::ProductDescriptionInfo)
            .let {
                updateState { copy(descriptionInfoList = it) }
            }
    }

    private suspend fun fetchProduct(sku: String): Product {
        var product = productsRepository.getProduct(sku, FieldsRequested.FULL)

        val defaultSku = product.defaultSku
        if (defaultSku != null) {
            updateState { copy(selectedVariantSku = defaultSku) }
            product = productsRepository.getProduct(defaultSku, FieldsRequested.FULL)
            productsByCode[defaultSku] = product
        } else {
            productsByCode[sku] = product
        }

        getTaggstarMessages(product)

        fragranceFinder.fetchFragranceFinderInfo(product.ean)

        trackProductWishlist(product)

        return product
    }

    private suspend fun getData(isLogged: Boolean) {
        safeCall({
            coroutineScope {
                val product = fetchProduct(selectedSku ?: productCode)
                val enabledFeatures = getEnabledFeatures(product)
                updateState { copy(enabledFeatures = enabledFeatures) }
            }
        }, { throwable ->
            updateState { copy(error = throwable) }
        })
    }

    private fun getSwogo(sku: String) {
        viewModelScope.launchSafe {
            swogoRepository.getBundles(sku)
        }
    }

    private suspend fun dismissStockNotification() {
        updateState { copy(requestedStockNotification = false) }
    }

}
