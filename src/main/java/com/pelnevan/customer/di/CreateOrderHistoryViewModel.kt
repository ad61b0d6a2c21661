/*
 * Creates an OrderHistoryViewModel entirely from scope lookups, reading nothing from the
 * parameters. It resolves seven repositories covering order history, products, cart, wishlist,
 * deep links, stock and analytics, and passes them straight into the constructor.
 */
package com.pelnevan.customer.di

import com.pelnevan.customer.common.data.analytics.AnalyticsRepository
import com.pelnevan.customer.common.data.deeplink.DeepLinkRepository
import com.pelnevan.customer.common.data.order.OrderHistoryRepository
import com.pelnevan.customer.common.data.product.ProductRepository
import com.pelnevan.customer.common.data.purchase.cart.CartRepository
import com.pelnevan.customer.common.data.stock.StockRepository
import com.pelnevan.customer.common.data.wishlist.WishlistRepository
import com.pelnevan.customer.ui.tab.account.order.history.data.OrderHistoryViewModel
import org.koin.core.parameter.ParametersHolder
import org.koin.core.scope.Scope

internal object CreateOrderHistoryViewModel : Function2<Scope, ParametersHolder, OrderHistoryViewModel> {
    fun createOrderHistoryViewModel(scope: Scope, parameters: ParametersHolder): OrderHistoryViewModel {
        // Each scope.get runs in argument order, so a missing definition fails at the first
        // unresolved repository and none of the later ones are looked up.
        return OrderHistoryViewModel(scope.get(OrderHistoryRepository::class, null, null), scope.get(ProductRepository::class, null, null), scope.get(CartRepository::class, null, null), scope.get(WishlistRepository::class, null, null), scope.get(DeepLinkRepository::class, null, null), scope.get(StockRepository::class, null, null), scope.get(AnalyticsRepository::class, null, null))
    }

    override fun invoke(scope: Scope, parameters: ParametersHolder): OrderHistoryViewModel {
        return createOrderHistoryViewModel(scope, parameters)
    }
}
