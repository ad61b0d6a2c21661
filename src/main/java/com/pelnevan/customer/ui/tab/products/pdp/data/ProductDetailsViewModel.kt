/*
 * Holds and drives the state of a product details page: one ProductDetailsUIState flow that many
 * independent coroutines fill in, plus a replaying event flow for navigation and snackbars.
 * Construction starts collectors for the login state, wishlist, cart engraving, reviews, Taggstar,
 * Swogo and fragrance-finder flows, and each copies its latest value into its own field of the
 * state. Every login-state value from the user repository triggers getData, which fetches the
 * selected variant, resolves brand-based feature switches from config and stores the result. UI
 * input arrives only through dispatch, which launches each action in its own coroutine, so actions
 * may overlap and finish in any order.
 */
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
import com.pelnevan.customer.common.data.product.ProductRepository
import com.pelnevan.customer.common.data.purchase.cart.CartRepository
import com.pelnevan.customer.common.data.purchase.swipetobuy.SwipeToBuyRepository
import com.pelnevan.customer.common.data.review.ReviewRepository
import com.pelnevan.customer.common.data.stock.StockRepository
import com.pelnevan.customer.common.data.swogo.SwogoRepository
import com.pelnevan.customer.common.data.taggstar.TaggstarRepository
import com.pelnevan.customer.common.data.user.UserRepository
import com.pelnevan.customer.common.data.wishlist.WishlistRepository
import com.pelnevan.customer.common.domain.datatypes.UIEvent
import com.pelnevan.customer.common.domain.datatypes.UiState
import com.pelnevan.customer.common.domain.datatypes.failure
import com.pelnevan.customer.common.domain.datatypes.list.listWrapper
import com.pelnevan.customer.common.domain.datatypes.list.mapWrapper
import com.pelnevan.customer.common.domain.datatypes.success
import com.pelnevan.customer.common.domain.datatypes.wrapEvent
import com.pelnevan.customer.common.entities.error.UIError
import com.pelnevan.customer.common.entities.analytics.events.AnalyticsEvent
import com.pelnevan.customer.common.entities.analytics.events.product.productCartEvent
import com.pelnevan.customer.common.entities.analytics.events.product.productRankEvent
import com.pelnevan.customer.common.entities.analytics.events.product.productWishlistEvent
import com.pelnevan.customer.common.entities.list.ListId
import com.pelnevan.customer.common.entities.product.defaultSkuOrCode
import com.pelnevan.customer.common.entities.product.isFreeGiftPromotion
import com.pelnevan.customer.common.entities.product.isTryMePromotion
import com.pelnevan.customer.common.ext.catchSuspend
import com.pelnevan.customer.common.ext.catchSuspendIgnoring
import com.pelnevan.customer.common.ext.launchSafe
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

/**
 * productCode and selectedSku pick the first variant to load; listId and listPosition describe the
 * list the page was opened from and go into cart and analytics calls.
 */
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
    private val recommendedProductsProvider: ProductRepository,
    private val userRepository: UserRepository,
    private val cartRepository: CartRepository,
    fragranceRepository: FragranceRepository,
    private val taggstarRepository: TaggstarRepository,
    private val reviewRepository: ReviewRepository,
    private val swogoRepository: SwogoRepository,
    private val stockRepository: StockRepository,
    private val analyticsRepository: AnalyticsRepository,
) : ViewModel() {

    /**
     * Starts on the SKU the page was opened with, else the product code; fetchProduct may replace
     * it with the product's default SKU.
     */
    private val mutableState = MutableStateFlow(ProductDetailsUIState(selectedVariant = selectedSku ?: productCode))
    val state: StateFlow<ProductDetailsUIState> = mutableState.asStateFlow()

    /**
     * replay = 1 keeps the latest event, so each new collector receives the last emitted event
     * again on subscribing.
     */
    private val mutableEvents = MutableSharedFlow<UIEvent<ProductDetailsEvent>>(replay = 1)
    val events = mutableEvents.asSharedFlow()

    /**
     * SKUs of recommended products whose rank event has already been sent; kept for the
     * ViewModel's lifetime so each SKU is tracked at most once.
     */
    private val viewedSkus = mutableListOf<String>()

    /**
     * Each fetched product, keyed by the code it was finally fetched under (the default SKU when
     * there is one).
     */
    private val productsByCode = mutableMapOf<String, Product>()

    /**
     * Shares viewModelScope, so its work is cancelled with this ViewModel.
     */
    private val fragranceFinder = FragranceFinderUseCase(viewModelScope, fragranceRepository)

    init {
        // Each collector runs in its own coroutine because most of them suspend for as long as
        // their flow is open; run in sequence, the first would block the rest.
        viewModelScope.launchSafe {
            // The first login-state value triggers the initial getData; no other call here loads
            // the product.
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

        // These two launch their own coroutines and return at once.
        collectFragranceFinder()
        collectTaggstar()

        viewModelScope.launchSafe {
            collectPowerReviews()
        }

        viewModelScope.launchSafe {
            // Reviews load for the variant the page was opened with, not the default SKU that
            // fetchProduct may pick later.
            loadProductReviews(selectedSku ?: productCode)
        }
        collectSwogo()
        // Bundles are requested for the product code, even when a specific SKU was passed in.
        getSwogo(productCode)
    }

    /**
     * Single entry point for UI actions; each call launches a separate coroutine, so two quick
     * actions (say two SelectVariant taps) run concurrently and their state writes can interleave.
     */
    fun dispatch(action: ProductDetailsAction) {
        viewModelScope.launchSafe {
            when (action) {
                ProductDetailsAction.DismissErrors -> dismissErrors()

                is ProductDetailsAction.GetData -> getData(action.isUserLogged)

                is ProductDetailsAction.AddToCart -> addToCart(action.product, action.index)

                is ProductDetailsAction.ToggleWishlist -> toggleWishlist(action.product, action.add)

                is ProductDetailsAction.SelectRecommendedProduct -> emitOpenRecommendedProduct(
                    product = action.product,
                    index = action.index
                )

                ProductDetailsAction.CloseSwipeToBuySheet -> closeSwipeToBuy()

                ProductDetailsAction.OpenSwipeToBuySheet -> openSwipeToBuy()

                is ProductDetailsAction.SetNavigationData -> setNavigationData(
                    section = action.section,
                    scrollPosition = action.y
                )

                ProductDetailsAction.RequestStockNotification -> requestStockNotification()

                ProductDetailsAction.DismissStockNotification -> dismissStockNotification()

                is ProductDetailsAction.SelectVariant -> selectVariant(action.code)

                is ProductDetailsAction.OnRecommendedProductViewed -> trackProductView(
                    product = action.product,
                    position = action.index
                )

                is ProductDetailsAction.OnReadAllReviewsClicked -> trackReadReviews(rowIndex = action.reviewCount)

                ProductDetailsAction.OnRatingBarClicked -> trackRatingBarClicked()

                ProductDetailsAction.OnReviewsViewed -> trackViewReviewPDP()

                is ProductDetailsAction.DispatchSwogoAction -> swogoAction(action.swogoAction)

                is ProductDetailsAction.SwogoAlternativesClicked -> swogoAlternativesClicked(
                    product = action.product
                )

                ProductDetailsAction.DismissSwogoAlternativesSheet -> clearSwogoAlternatives()
            }
        }
    }

    private suspend fun emitOpenRecommendedProduct(product: Product, index: Int) {
        // The list ID is the page's top bar title, or an empty string while no product data has
        // loaded.
        val listId = ListId.ProductDetail(mutableState.value.data.dataValue()?.topBarTitle ?: "")
        // The analytics event is sent before the navigation event is emitted.
        analyticsRepository.trackEvent(AnalyticsEvent.productCartEvent(product, index, listId))
        mutableEvents.emit(
            wrapEvent(
                ProductDetailsEvent.OpenRecommendedProduct(
                    product = product,
                    index = index,
                    listId = listId
                )
            )
        )
    }

    private fun updateAddToCartInProgress(sku: String, inProgress: Boolean) {
        // update retries the lambda when the state changes concurrently, so parallel adds do not
        // lose each other's marks. The list can hold the same SKU twice: two overlapping adds of
        // "A" give ["A","A"], and List minus removes only the first match, so "A" leaves the list
        // only when both have finished.
        mutableState.update { state ->
            state.copy(
                addToCartIdsInProgress = if (inProgress) {
                    (state.addToCartIdsInProgress.items + sku).listWrapper()
                } else {
                    (state.addToCartIdsInProgress.items - sku).listWrapper()
                }
            )
        }
    }

    private fun updateWishlistInProgress(sku: String, inProgress: Boolean) {
        // Same counting rule as updateAddToCartInProgress, applied to the wishlist in-progress
        // list.
        mutableState.update { state ->
            state.copy(
                addToWishlistIdsInProgress = if (inProgress) {
                    (state.addToWishlistIdsInProgress.items + sku).listWrapper()
                } else {
                    (state.addToWishlistIdsInProgress.items - sku).listWrapper()
                }
            )
        }
    }

    /**
     * Adds one of the product; the product's code is in addToCartIdsInProgress while the add runs,
     * and a snackbar event follows a successful add.
     */
    private suspend fun addToCart(product: Product, position: Int) {
        // A product with neither default SKU nor code is marked in progress under the empty
        // string.
        val sku = product.defaultSkuOrCode ?: ""
        catchSuspend({
            updateAddToCartInProgress(sku, true)
            // listId is the list the page was opened from, not a recommendations list.
            cartRepository.addToCart(product, position = position, listId = listId)
            updateAddToCartInProgress(sku, false)
            mutableEvents.emit(wrapEvent(ProductDetailsEvent.ProductAddedToCart))
        }, {
            // On failure the in-progress mark is still removed, and the error is shown through
            // asyncAction instead of replacing the page data.
            updateAddToCartInProgress(sku, false)
            updateState { copy(asyncAction = it.failure()) }
        })
    }

    /**
     * A guest cannot keep a wishlist, so the welcome page opens instead.
     */
    private suspend fun toggleWishlist(product: Product, newWishlistState: Boolean) {
        // Without a SKU the toggle does nothing at all, not even the guest check.
        val sku = product.defaultSkuOrCode ?: return
        if (!wishlistRepository.canAddToWishlist()) {
            mutableEvents.emit(wrapEvent(ProductDetailsEvent.OpenWelcomePage))
            return
        }
        catchSuspend({
            updateWishlistInProgress(sku, true)
            // newWishlistState is the target state, true to add and false to remove;
            // productIdsWishlist is not touched here and changes only through the wishlist
            // collector.
            wishlistRepository.updateWishList(sku, newWishlistState)
            updateWishlistInProgress(sku, false)
        }, {
            updateWishlistInProgress(sku, false)
            updateState { copy(asyncAction = it.failure()) }
        })
    }

    private fun collectSwogo() {
        viewModelScope.launchSafe {
            // A null flow leaves nothing to collect, and this coroutine ends at once; the same
            // holds for the alternatives flow below.
            swogoRepository.uiState()?.collect { result ->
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
        // Stays active for the ViewModel's lifetime and copies every Taggstar state into the page
        // state; a null flow ends the coroutine at once.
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
            // Each wishlist emission replaces productIdsWishlist whole; a state whose valueOrNull
            // is null yields an empty list, so nothing shows as saved.
            wishlistRepository.getWishlistStateFlow()
                .collect { state ->
                    // Entries without a SKU or code are dropped.
                    val productIds = state.valueOrNull()?.wishlist?.entries
                        ?.mapNotNull { entry -> entry.product?.defaultSkuOrCode }
                        .orEmpty()
                    updateState { copy(productIdsWishlist = productIds.listWrapper()) }
                }
        }
    }

    private suspend fun dismissErrors() {
        // Clears only the error of an add-to-cart or wishlist action; a failure stored in data
        // stays.
        updateState { copy(asyncAction = UiState.Empty) }
    }

    // Atomically replaces the current state with the result of [operation].
    private suspend fun updateState(operation: suspend ProductDetailsUIState.() -> ProductDetailsUIState) {
        // The current value is read and the result emitted; StateFlow skips a value equal to the
        // current one, so a no-op copy does not notify collectors.
        mutableState.emit(mutableState.value.operation())
    }

    /**
     * The collected flow never completes, so this never returns; each login-state value reloads
     * the page with that value.
     */
    private suspend fun collectUser(): Nothing = userRepository
        .sharedAuthFlow
        .collect { isUserLogged ->
            getData(isUserLogged)
        }

    // A feature is enabled unless the product's brand is listed under [configKey].
    private suspend fun isFeatureEnabled(
        product: Product,
        configKey: AppConfigKey
    ): Boolean {
        // The config value is read as a list of brand codes; a missing value enables the feature
        // and a non-list value makes the cast throw. Example: list ["B1"] with brand code "B1"
        // gives false, brand "B2" gives true; a product without master brand looks up null and
        // stays enabled unless the list holds null.
        return (configRepository
            .getValue(configKey) as List<*>?)
            ?.let { disabledBrands ->
                !disabledBrands.contains(product.masterBrand?.code)
            } ?: true
    }

    private suspend fun getEnabledFeatures(
        product: Product
    ): ProductDetailsUIState.EnabledFeatures {
        // coroutineScope waits for all three lookups; if one throws, the others are cancelled and
        // the exception reaches getData's failure branch.
        return coroutineScope {
            val isFragranceFinderEnabledAsync = async {
                isFeatureEnabled(
                    product = product,
                    configKey = AppConfigKey.FragranceFinderDisablingBrandCodes,
                )
            }

            val isRecommendedProductsEnabledAsync = async {
                isFeatureEnabled(
                    product = product,
                    configKey = AppConfigKey.InsiderDisablingBrandCodes,
                )
            }

            val isBrandInvertedColorLogicEnabledAsync = async {
                isFeatureEnabled(
                    product = product,
                    configKey = AppConfigKey.BrandPageColorsInvertedBrandCodes,
                )
            }

            // The three config reads run concurrently; awaiting in this order only fixes when the
            // results are read.
            val isFragranceFinderEnabled = isFragranceFinderEnabledAsync.await()

            val isRecommendedProductsEnabled = isRecommendedProductsEnabledAsync.await()

            val isBrandInvertedColorLogicEnabled = isBrandInvertedColorLogicEnabledAsync.await()

            // The inverted-colour flag is negated: isFeatureEnabled returns false for a listed
            // brand, so this flag is true only for brands named in
            // BrandPageColorsInvertedBrandCodes, and false when that list is missing.
            ProductDetailsUIState.EnabledFeatures(
                isFragranceFinderEnabled = isFragranceFinderEnabled,
                isRecommendedProductsEnabled = isRecommendedProductsEnabled,
                isBrandColorsInvertedLogicEnabled = !isBrandInvertedColorLogicEnabled,
            )
        }
    }

    private suspend fun loadProductReviews(sku: String) {
        // Loads reviews with the given SKU as product ID, unfiltered by rating and sorted most
        // helpful first.
        reviewRepository.getProductReviews(
            productId = sku,
            rating = null,
            sortType = SortType.MOST_HELPFUL
        )
    }

    private suspend fun getTaggstarMessages(product: Product) {
        // Each guard returns before the visit is recorded: Taggstar off, a free-gift or try-me
        // promotion on the product, or a brand on the disabled list.
        if (!taggstarRepository.isTaggstarEnabled()) return

        val isGiftOrTryMePromotion = product.hasGiftOrTryMePromotion()
        if (isGiftOrTryMePromotion) return

        val isDisabledBrand = product.isDisabledBrand()
        if (isDisabledBrand) return

        taggstarRepository.productVisit(product)
    }

    private suspend fun Product.isDisabledBrand(): Boolean {
        // Unlike isFeatureEnabled, this matches brand names, not codes; a missing config list
        // means no brand is disabled, and a product without a brand name is looked up as the empty
        // string.
        return (configRepository.getValue(AppConfigKey.TaggstarDisablingBrandNames) as List<*>?)
            ?.contains(this.masterBrand?.name ?: "") ?: false
    }

    private fun Product.hasGiftOrTryMePromotion(): Boolean {
        // Null promotions count as none.
        return (promotions ?: emptyList()).any { promotion ->
            promotion.isFreeGiftPromotion || promotion.isTryMePromotion
        }
    }

    private suspend fun trackRatingBarClicked() {
        reviewRepository.trackRatingBarClicked()
    }

    private suspend fun trackReadReviews(rowIndex: Int?) {
        // A missing count is sent as 0.
        reviewRepository.trackReadReviews(rowIndex ?: 0)
    }

    private fun trackProductView(product: Product, position: Int) {
        val defaultProductSku = product.defaultSkuOrCode ?: return
        // Checking viewedSkus first means a recommendation that scrolls in and out of view sends
        // one rank event per SKU.
        if (!viewedSkus.contains(defaultProductSku)) {
            // This list ID uses the recommended product's own range name, unlike
            // emitOpenRecommendedProduct, which uses the page title.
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
        updateState { copy(swipeToBuySheet = true) }
    }

    private suspend fun fetchSwogoAlternatives() {
        // Fetches only after an alternatives click has been stored and its item carries an
        // alternatives request; otherwise nothing happens.
        mutableState.value.swogoAlternativeClicked?.item?.alternatives?.let { request ->
            swogoRepository.getAlternatives(request)
        }
    }

    private suspend fun requestStockNotification() {
        // The flag is set before the request, so the UI shows it as made while the call is in
        // flight; on failure it is reset to false.
        catchSuspend({
            updateState {
                copy(requestedStockNotification = true)
            }
            // Uses the currently selected variant, which may be the default SKU chosen by
            // fetchProduct.
            stockRepository.requestStockNotification(state.value.selectedVariant)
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
        // Ignored until product data has loaded, since the reload reuses the login state stored
        // with that data.
        val productData = state.value.data.dataValue() ?: return
        updateState { copy(selectedVariant = sku) }
        // The reload runs in a new coroutine via dispatch, so this returns before the variant is
        // fetched; fetchProduct may still swap in that variant's default SKU.
        dispatch(ProductDetailsAction.GetData(productData.isUserLogged))
    }

    private suspend fun setNavigationData(section: PDPNavigationSection, scrollPosition: Int?) {
        // Works on a copy so the map wrapped in the current state is not mutated.
        val navigationMap = mutableState.value.navigationSections.items
            .toMutableMap()
            .apply {
                // A null scroll position removes the section; a value adds it or overwrites the
                // old one.
                if (scrollPosition != null) {
                    put(section, scrollPosition)
                } else {
                    remove(section)
                }
            }
        updateState { copy(navigationSections = navigationMap.mapWrapper()) }
    }

    private suspend fun swogoAction(action: CartAction) {
        // The repository sees every action first; the cart and alternatives handling below runs
        // after it returns.
        swogoRepository.dispatchAction(action)

        // The selected items of the bundle go to the cart one after another.
        if (action is CartAction.AddToCart) {
            // Items are added one at a time with their own quantities and the page's list ID; if
            // one add throws, the rest are not attempted and the error propagates out of this
            // action.
            action.bundle.items
                .filter { item -> item.isSelected }
                .forEach { item ->
                    cartRepository.addToCart(item.product, item.quantity, listId)
                }
        }

        if (action is CartAction.AlternativesClicked) {
            // The click must be stored before fetching, because fetchSwogoAlternatives reads the
            // request from the state.
            mutableState.update { it.copy(swogoAlternativeClicked = action) }
            fetchSwogoAlternatives()
        }
    }

    private suspend fun swogoAlternativesClicked(product: Product) {
        // Does nothing unless swogoAction stored an alternatives click earlier.
        val clickedState = mutableState.value.swogoAlternativeClicked ?: return
        swogoRepository.replaceProduct(clickedState, product)

        // The stored click now holds the chosen product, so a further swap starts from the
        // replacement rather than the original item.
        val item = clickedState.item.copy(product = product)
        val updatedClickedState = clickedState.copy(item = item)

        updateState {
            copy(swogoAlternativeClicked = updatedClickedState)
        }
    }

    private fun trackProductWishlist(product: Product) {
        // Sent only when the page was opened from a list; listPosition may still be null.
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
        // The repository is cleared first, then the alternatives state on the page.
        swogoRepository.clearAlternatives()
        updateState { copy(swogoAlternativesUIState = null) }
    }

    private suspend fun closeSwipeToBuy() {
        updateState { copy(swipeToBuySheet = false) }
    }

    private suspend fun collectEngravingEnabledState() {
        // combine emits only after both the cart and the secondary config have produced a value,
        // then again whenever either changes.
        combine(
            cartRepository.cartState,
            configRepository.secondaryConfigView
        ) { uiState, config ->
            countEngravedItems(uiState.dataValue(), config)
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
        // The result state is read once at the start; only uiState is followed for later changes.
        reviewRepository.resultUIState()?.let { result ->
            updateState { copy(powerReviewsResultState = result) }
        }
        reviewRepository
            .uiState()
            ?.collect { result ->
                updateState { copy(powerReviewsState = result) }
            }
    }

    private suspend fun fetchDescriptionInfoList() {
        (configRepository
            .getValue(AppConfigKey.ProductDescriptionInfoTemplate) as List<Map<String, Any?>>?)
            ?.map(::ProductDescriptionInfo)
            .let {
                // let also runs on a null list, so a missing template still stores an empty list;
                // each map in the config becomes one ProductDescriptionInfo, and a non-list value
                // makes the cast throw.
                updateState { copy(descriptionInfoList = it.orEmpty().listWrapper()) }
            }
    }

    private suspend fun fetchProduct(sku: String): Product {
        // The first fetch resolves the product; if it names a default SKU, that SKU becomes the
        // selected variant and is fetched again, so the returned product is the default variant.
        // Example: opened with "P1" whose default SKU is "S1", selectedVariant becomes "S1" and a
        // second request loads "S1".
        var product = productsRepository.getProduct(sku, FieldsRequested.FULL)

        val defaultSku = product.defaultSku
        if (defaultSku != null) {
            updateState { copy(selectedVariant = defaultSku) }
            product = productsRepository.getProduct(defaultSku, FieldsRequested.FULL)
            productsByCode[defaultSku] = product
        } else {
            productsByCode[sku] = product
        }

        // The Taggstar, fragrance-finder and analytics calls run in sequence on the final product;
        // a throw from any of them fails the whole load.
        getTaggstarMessages(product)

        fragranceFinder.fetchFragranceFinderInfo(product.ean)

        // Runs on every fetch, so each reload sends this event again.
        trackProductWishlist(product)

        return product
    }

    /**
     * Loads the selected variant (at first the one the page was opened with, else the product) and
     * stores it with the login state, the enabled features and the swipe-to-buy availability;
     * recommendations follow when they are enabled for the brand.
     */
    private suspend fun getData(isLogged: Boolean) {
        catchSuspend({
            // coroutineScope lets failures from the steps inside reach the outer catchSuspend
            // handler.
            coroutineScope {
                val product = fetchProduct(state.value.selectedVariant)
                val enabledFeatures = getEnabledFeatures(product)
                // A failing swipe-to-buy check counts as unavailable and does not fail the load.
                val isSwipeToBuyEnabled = catchSuspend({ swipeToBuyRepository.isSwipeToBuyAvailable(product, isLogged) }, { false })
                // A stock notification can be requested only when logged in; the top bar falls
                // back to the product name when there is no range name.
                updateState {
                    copy(
                        data = success(
                            ProductDetailsData(
                                product = product,
                                isUserLogged = isLogged,
                                isSwipeToBuyEnabled = isSwipeToBuyEnabled,
                                topBarTitle = product.rangeName ?: product.name,
                                enabledFeatures = enabledFeatures,
                                canRequestStockNotification = isLogged,
                            )
                        )
                    )
                }
                // Recommendations load after the success state is stored, so the page shows
                // without them; they are wrapped separately in catchSuspendIgnoring rather than
                // the failure branch below.
                if (enabledFeatures.isRecommendedProductsEnabled) {
                    catchSuspendIgnoring {
                        val recommended = recommendedProductsProvider.getRecommendedProducts(product)
                        updateState { copy(recommendedProducts = recommended.listWrapper()) }
                    }
                }
            }
        }, { throwable ->
            updateState {
                // The failure keeps the previously loaded data as its value, is presented full
                // screen, and its handler retries with the same login state.
                copy(data = throwable.failure(
                    value = data.valueOrNull(),
                    presentation = UIError.Presentation.Screen,
                    handler = { dispatch(ProductDetailsAction.GetData(isLogged)) }
                ))
            }
        })
    }

    private fun getSwogo(sku: String) {
        // Launches its own coroutine so init does not wait for the bundle request.
        viewModelScope.launchSafe {
            swogoRepository.getBundles(sku)
        }
    }

    private suspend fun dismissStockNotification() {
        // Resets the flag that requestStockNotification sets.
        updateState { copy(requestedStockNotification = false) }
    }

}
