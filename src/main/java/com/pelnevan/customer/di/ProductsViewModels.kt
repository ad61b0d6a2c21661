/*
 * Registers the products tab's ViewModel factories with Koin. Most blocks forward the scope and
 * the caller's parameters to a factory object, either through a named create method or by invoking
 * the object itself. The filters and product details blocks read parameters by position:
 * values.getOrNull gives null for a position the caller left out, the indexed get for the filters
 * flag needs position 1 to exist, and the casts throw on a value of another type. For example,
 * parametersOf("P1", "Name", "P1-50") gives productId and selectedSku "P1-50", and listId and
 * listPosition null.
 */
package com.pelnevan.customer.di

import com.pelnevan.customer.common.data.ConfigRepository
import com.pelnevan.customer.common.data.analytics.AnalyticsRepository
import com.pelnevan.customer.common.data.product.ProductRepository
import com.pelnevan.customer.common.data.product.ProductsRepository
import com.pelnevan.customer.common.data.purchase.swipetobuy.SwipeToBuyRepository
import com.pelnevan.customer.common.data.review.ReviewRepository
import com.pelnevan.customer.common.data.stock.StockRepository
import com.pelnevan.customer.common.data.swogo.SwogoRepository
import com.pelnevan.customer.common.data.taggstar.TaggstarRepository
import com.pelnevan.customer.common.data.user.UserRepository
import com.pelnevan.customer.common.entities.list.ListId
import com.pelnevan.customer.common.data.purchase.cart.CartRepository
import com.pelnevan.customer.common.data.wishlist.WishlistRepository
import com.pelnevan.customer.fragrancefinder.FragranceRepository
import com.pelnevan.customer.ui.tab.products.brands.data.BrandPageViewModel
import com.pelnevan.customer.ui.tab.products.categories.data.ProductCategoryViewModel
import com.pelnevan.customer.ui.tab.products.engraving.data.EngravingViewModel
import com.pelnevan.customer.ui.tab.products.fragrancefinder.FragranceFinderListViewModel
import com.pelnevan.customer.ui.tab.products.gdp.data.EGiftCardDetailViewModel
import com.pelnevan.customer.ui.tab.products.giftwrap.data.GiftWrapViewModel
import com.pelnevan.customer.ui.tab.products.pdp.data.ProductDetailsViewModel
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
 */
internal fun Module.productsViewModels() {
    // The create-method style: each Definition object exposes a create function taking (scope,
    // parameters).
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
            query = params.values.getOrNull(0) as String?,
            brandFilterEnabled = params.get<Boolean?>(1) ?: false,
            configRepository = get<ConfigRepository>(),
        )
    }

    // From here on, the factory objects are invoked directly as functions with (this, it) instead
    // of through a named method.
    viewModel<SwipeToBuyViewModel> { SwipeToBuyViewModelDefinition(this, it) }

    viewModel<PowerReviewsViewModel> { CreatePowerReviewsViewModel(this, it) }

    viewModel<GiftWrapViewModel> { CreateGiftWrapViewModel(this, it) }

    // Its invoke only calls createFragranceFinderListViewModel, so both entry points build the
    // same ViewModel. The screen must supply all four positions, nulls included, since each is
    // read with an indexed get.
    viewModel<FragranceFinderListViewModel> { CreateFragranceFinderListViewModel(this, it) }
    viewModel<EngravingViewModel> { CreateEngravingViewModel(this, it) }
    viewModel<EGiftCardDetailViewModel> { CreateEGiftCardDetailViewModel(this, it) }
    // Besides reading positions 0 and 1, it hands the very same ParametersHolder to
    // ProductsRepositoryDefinition. Whatever that definition reads therefore also comes from the
    // brand page's parameters.
    viewModel<BrandPageViewModel> { CreateBrandPageViewModel(this, it) }

    // The product page passes (productCode, productName, productId, listId, productIndex); the
    // product id is the code of the product that was tapped (a variant), which the page opens on.
    viewModel<ProductDetailsViewModel> { params ->
        ProductDetailsViewModel(
            productCode = params.get(0),
            productId = params.values.getOrNull(2) as String?,
            selectedSku = params.values.getOrNull(2) as String?,
            listId = params.values.getOrNull(3) as ListId?,
            listPosition = params.values.getOrNull(4) as Int?,
            configRepository = get<ConfigRepository>(),
            wishlistRepository = get<WishlistRepository>(),
            productsRepository = get<ProductsRepository>(),
            swipeToBuyRepository = get<SwipeToBuyRepository>(),
            recommendedProductsProvider = get<ProductRepository>(),
            userRepository = get<UserRepository>(),
            cartRepository = get<CartRepository>(),
            fragranceRepository = get<FragranceRepository>(),
            taggstarRepository = get<TaggstarRepository>(),
            reviewRepository = get<ReviewRepository>(),
            swogoRepository = get<SwogoRepository>(),
            stockRepository = get<StockRepository>(),
            analyticsRepository = get<AnalyticsRepository>(),
        )
    }
}
