package com.pelnevan.customer.di

import com.gartetra.asw.consumer2.network.network.ApiManager
import com.gartetra.aswlegolas.repository.BrandPageRepository
import com.pelnevan.customer.common.data.ConfigRepository
import com.pelnevan.customer.common.data.analytics.AnalyticsRepository
import com.pelnevan.customer.common.data.deeplink.DeepLinkRepository
import com.pelnevan.customer.common.data.product.ProductsRepository
import com.pelnevan.customer.common.data.purchase.cart.CartRepository
import com.pelnevan.customer.common.data.wishlist.WishlistRepository
import com.pelnevan.customer.fragrancefinder.FragranceRepository
import com.pelnevan.customer.ui.tab.products.brands.data.BrandPageViewModel
import com.pelnevan.customer.ui.tab.products.categories.data.ProductCategoryViewModel
import com.pelnevan.customer.ui.tab.products.engraving.data.EngravingViewModel
import com.pelnevan.customer.ui.tab.products.fragrancefinder.FragranceFinderListViewModel
import com.pelnevan.customer.ui.tab.products.gdp.data.EGiftCardDetailViewModel
import com.pelnevan.customer.ui.tab.products.giftwrap.data.GiftWrapViewModel
import com.pelnevan.customer.ui.tab.products.plp.MiniPdpViewModel
import com.pelnevan.customer.ui.tab.products.plp.filter.data.FiltersViewModel
import com.pelnevan.customer.ui.tab.products.plp.main.data.ProductsListViewModel
import com.pelnevan.customer.ui.tab.products.plp.sorting.SortingViewModel
import com.pelnevan.customer.ui.tab.products.powerreviews.data.PowerReviewsViewModel
import com.pelnevan.customer.ui.tab.products.search.data.ProductNavigationViewModel
import com.pelnevan.customer.ui.tab.products.swipetobuy.data.SwipeToBuyViewModel
import org.koin.androidx.viewmodel.dsl.viewModel
import org.koin.core.module.Module

/**
 * The products tab's ViewModels, registered by AppViewModelsModuleDeclaration.registerViewModels.
 * ProductDetailsViewModel's definition comes with the product page: its screen passes
 * (productCode, productName, productId, listId, productIndex), its constructor takes
 * (productCode, productId, selectedSku, listId, listPosition).
 */
internal fun Module.productsViewModels() {
    viewModel<ProductNavigationViewModel> {
        ProductNavigationViewModelDefinition.createProductNavigationViewModel(this, it)
    }

    viewModel<ProductCategoryViewModel> { ProductCategoryViewModelDefinition.createProductCategoryViewModel(this, it) }

    viewModel<ProductsListViewModel> { ProductsListViewModelDefinition.createProductsListViewModel(this, it) }

    viewModel<MiniPdpViewModel> { MiniPdpViewModelDefinition.createMiniPdpViewModel(this, it) }

    viewModel<SortingViewModel> { SortingViewModelDefinition.createSortingViewModel(this, it) }

    // The filters screen passes (initialQuery, isFromBrandPage).
    viewModel<FiltersViewModel> { params ->
        FiltersViewModel(
            productsRepository = get<ProductsRepository>(),
            query = params.getOrNull(0),
            brandFilterEnabled = params.get<Boolean?>(1) ?: false,
            configRepository = get<ConfigRepository>(),
        )
    }

    // The brand page passes (title, code).
    viewModel<BrandPageViewModel> { params ->
        BrandPageViewModel(
            title = params.get(0),
            brandCode = params.get(1),
            configRepository = get<ConfigRepository>(),
            cartRepository = get<CartRepository>(),
            wishlistRepository = get<WishlistRepository>(),
            productsRepository = get<ProductsRepository>(),
            brandPageRepository = get<BrandPageRepository>(),
            analyticsRepository = get<AnalyticsRepository>(),
            deepLinkRepository = get<DeepLinkRepository>(),
        )
    }

    // The list screen passes (title, productCode, familyId, noteId), all strings, by position.
    viewModel<FragranceFinderListViewModel> { params ->
        FragranceFinderListViewModel(
            title = params.get(0),
            productCode = params.get(1),
            familyName = params.get(2),
            noteName = params.get(3),
            fragranceRepository = get<FragranceRepository>(),
            apiManager = get<ApiManager>(),
            wishlistRepository = get<WishlistRepository>(),
            cartRepository = get<CartRepository>(),
        )
    }

    viewModel<EGiftCardDetailViewModel> { CreateEGiftCardDetailViewModel(this, it) }

    viewModel<GiftWrapViewModel> { CreateGiftWrapViewModel(this, it) }

    viewModel<PowerReviewsViewModel> { CreatePowerReviewsViewModel(this, it) }

    viewModel<EngravingViewModel> { CreateEngravingViewModel(this, it) }

    viewModel<SwipeToBuyViewModel> { SwipeToBuyViewModelDefinition(this, it) }
}
