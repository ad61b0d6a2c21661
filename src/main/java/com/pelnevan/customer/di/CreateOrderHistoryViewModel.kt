package com.pelnevan.customer.di

import com.pelnevan.customer.common.data.analytics.AnalyticsRepository
import com.pelnevan.customer.common.data.deeplink.DeepLinkRepository
import com.pelnevan.customer.common.data.order.OrderHistoryRepository
import com.pelnevan.customer.common.data.product.ProductRepository
import com.pelnevan.customer.common.data.purchase.cart.CartRepository
import com.pelnevan.customer.common.data.stock.StockRepository
import com.pelnevan.customer.common.data.wishlist.WishlistRepository
import com.pelnevan.customer.ui.tab.account.order.history.data.OrderHistoryViewModel
import org.koin.core.parameter.a
import org.koin.core.scope.Scope

internal object CreateOrderHistoryViewModel : Function2<Scope, a, OrderHistoryViewModel> {
    fun createOrderHistoryViewModel(viewModel: Scope, it: a): OrderHistoryViewModel {
        // Seven repositories and no parameters, in the constructor's exact order; note this takes
        // ProductRepository, not the ProductsRepository used by the product screen factories.
        return OrderHistoryViewModel(viewModel.b(OrderHistoryRepository::class, null, null), viewModel.b(ProductRepository::class, null, null), viewModel.b(CartRepository::class, null, null), viewModel.b(WishlistRepository::class, null, null), viewModel.b(DeepLinkRepository::class, null, null), viewModel.b(StockRepository::class, null, null), viewModel.b(AnalyticsRepository::class, null, null))
    }

    override fun invoke(scope: Scope, parameters: a): OrderHistoryViewModel {
        return createOrderHistoryViewModel(scope, parameters)
    }
}
