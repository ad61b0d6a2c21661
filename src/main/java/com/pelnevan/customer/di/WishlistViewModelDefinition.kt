/*
 * Supplies Koin with a WishlistViewModel wired to the cart, wishlist and stock repositories from
 * the scope. It reads no caller parameters.
 */
package com.pelnevan.customer.di

import com.pelnevan.customer.common.data.purchase.cart.CartRepository
import com.pelnevan.customer.common.data.stock.StockRepository
import com.pelnevan.customer.common.data.wishlist.WishlistRepository
import com.pelnevan.customer.ui.tab.account.wishlist.data.WishlistViewModel
import org.koin.core.parameter.ParametersHolder
import org.koin.core.scope.Scope

internal object WishlistViewModelDefinition : (Scope, ParametersHolder) -> WishlistViewModel {
  override fun invoke(scope: Scope, parameters: ParametersHolder): WishlistViewModel {
    // Named arguments keep each repository bound to its parameter even if the constructor's order
    // changes.
    return WishlistViewModel(
        cartRepository = scope.get(CartRepository::class, null, null),
        wishlistRepository = scope.get(WishlistRepository::class, null, null),
        stockRepository = scope.get(StockRepository::class, null, null)
    )
  }
}
