package com.pelnevan.customer.di

import com.gartetra.aswlegolas.repository.BrandPageRepository
import com.pelnevan.customer.common.data.ConfigRepository
import com.pelnevan.customer.common.data.analytics.AnalyticsRepository
import com.pelnevan.customer.common.data.deeplink.DeepLinkRepository
import com.pelnevan.customer.common.di.ProductsRepositoryDefinition
import com.pelnevan.customer.common.data.purchase.cart.CartRepository
import com.pelnevan.customer.common.data.wishlist.WishlistRepository
import com.pelnevan.customer.ui.tab.products.brands.data.BrandPageViewModel
import org.koin.core.parameter.ParametersHolder
import org.koin.core.scope.Scope

/**
 * The brand page passes (title, brandCode); the repositories come from Koin, the brand page
 * repository from legolasModule. The brand's product grid searches through a products repository
 * of its own: the Koin single's search criteria belong to the product list, which a subcategory of
 * the page opens while the page's grid stays loaded.
 */
internal object CreateBrandPageViewModel : Function2<Scope, ParametersHolder, BrandPageViewModel> {
    override fun invoke(scope: Scope, parameters: ParametersHolder): BrandPageViewModel {
        return BrandPageViewModel(
            parameters.get(0),
            parameters.get(1),
            scope.get(ConfigRepository::class, null, null),
            scope.get(CartRepository::class, null, null),
            scope.get(WishlistRepository::class, null, null),
            ProductsRepositoryDefinition(scope, parameters),
            scope.get(BrandPageRepository::class, null, null),
            scope.get(AnalyticsRepository::class, null, null),
            scope.get(DeepLinkRepository::class, null, null),
        )
    }
}
