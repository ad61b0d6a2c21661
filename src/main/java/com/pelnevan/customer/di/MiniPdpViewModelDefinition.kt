/*
 * Builds a MiniPdpViewModel for Koin from a product id passed in at injection time plus cart,
 * wishlist, user and products repositories taken from the scope.
 */
package com.pelnevan.customer.di

import com.pelnevan.customer.common.data.product.ProductsRepository
import com.pelnevan.customer.common.data.purchase.cart.CartRepository
import com.pelnevan.customer.common.data.user.UserRepository
import com.pelnevan.customer.common.data.wishlist.WishlistRepository
import com.pelnevan.customer.ui.tab.products.plp.MiniPdpViewModel
import org.koin.core.error.DefinitionParameterException
import org.koin.core.parameter.ParametersHolder
import org.koin.core.scope.Scope
import org.koin.ext.getFullName

internal object MiniPdpViewModelDefinition {
  public fun createMiniPdpViewModel(scope: Scope, parameterHolder: ParametersHolder):
      MiniPdpViewModel {
    // The id is the String found among the injection parameters; when none was passed, creation
    // fails with DefinitionParameterException rather than handing null onward.
    val productId = parameterHolder.getOrNull<String>(String::class)
        ?: throw DefinitionParameterException("No value found for type '${String::class.getFullName()}'")
    // The repositories are looked up only after the id check, so a missing id is reported before
    // any repository lookup can fail.
    val cartRepository: CartRepository = scope.get(null, null)
    val wishlistRepository: WishlistRepository = scope.get(null, null)
    val userRepository: UserRepository = scope.get(null, null)
    val productsRepository: ProductsRepository = scope.get(null, null)
    return MiniPdpViewModel(productId, cartRepository, wishlistRepository, userRepository,
        productsRepository)
  }
}
