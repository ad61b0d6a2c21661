/*
 * Holds the product details screen's state as one immutable value that pairs the product data with
 * review, recommendation, bundle and wishlist sections. Since it is a data class, a new state is
 * made with copy, changing only the fields that differ. Load progress for the product and for
 * one-off actions is tracked separately, through the two UiState fields.
 */
package com.pelnevan.customer.ui.tab.products.pdp.data

import androidx.paging.PagingData
import com.gartetra.asw.consumer2.network.model.product.Product
import com.gartetra.powerreviews.PagingResult
import com.gartetra.powerreviews.PowerReviewsInteractor
import com.gartetra.swogo.SwogoUseCase
import com.gartetra.swogo.ui.utils.CartAction
import com.gartetra.taggstar.interactor.TaggstarInteractor
import com.pelnevan.customer.common.domain.datatypes.UiState
import com.pelnevan.customer.common.domain.datatypes.list.FeatureList
import com.pelnevan.customer.common.domain.datatypes.list.NavigationSectionList
import com.pelnevan.customer.common.domain.datatypes.list.emptyListWrapper
import com.pelnevan.customer.common.domain.datatypes.list.mapWrapper
import com.pelnevan.customer.ui.tab.products.fragrancefinder.FragranceFinderUIState
import kotlinx.coroutines.flow.MutableStateFlow
import kotlinx.coroutines.flow.StateFlow

/**
 * Only selectedVariant must be given; every other field starts empty, false or null. Each
 * construction that omits powerReviewsResultState evaluates its default again, so it gets a fresh
 * MutableStateFlow holding empty paging data, typed as a read-only StateFlow.
 */
data class ProductDetailsUIState(
    val selectedVariant: String,
    val data: UiState<ProductDetailsData> = UiState.Empty,
    val fragranceFinderState: FragranceFinderUIState = FragranceFinderUIState(),
    val powerReviewsState: PowerReviewsInteractor.PowerReviewsUiState = PowerReviewsInteractor.PowerReviewsUiState(),
    val powerReviewsResultState: StateFlow<PagingData<PagingResult>> = MutableStateFlow(PagingData.empty()),
    val descriptionInfoList: FeatureList = emptyListWrapper(),
    val recommendedProducts: FeatureList = emptyListWrapper(),
    val swogoProduct: Product? = null,
    val swogoState: SwogoUseCase.BundleState = SwogoUseCase.BundleState(),
    val isEngravingEnabled: Boolean = false,
    val taggstarUIState: TaggstarInteractor.TaggstarUiState? = null,
    val swogoUIState: SwogoUseCase.BundleState? = null,
    val swogoAlternativesUIState: SwogoUseCase.AlternativesState? = null,
    val swogoAlternativeClicked: CartAction.AlternativesClicked? = null,
    val swipeToBuySheet: Boolean = false,
    val webBaseUrl: String = "",
    val requestedStockNotification: Boolean = false,
    val navigationSections: NavigationSectionList = emptyMap<Any, Any>().mapWrapper(),
    val asyncAction: UiState<Unit> = UiState.Empty,
    val productIdsWishlist: FeatureList = emptyListWrapper(),
    val addToCartIdsInProgress: FeatureList = emptyListWrapper(),
    val addToWishlistIdsInProgress: FeatureList = emptyListWrapper(),
) {
    /**
     * No property of the outer class holds this type, so instances are built and passed on their
     * own. With no arguments, the fragrance finder, recommended products and PowerReviews flags
     * are on and the inverted brand color logic is off.
     */
    data class EnabledFeatures(
        val isFragranceFinderEnabled: Boolean = true,
        val isRecommendedProductsEnabled: Boolean = true,
        val isPowerReviewsEnabled: Boolean = true,
        val isBrandColorsInvertedLogicEnabled: Boolean = false,
    )
}
