/*
 * Builds a FavoriteBrandViewModel for Koin, resolving each of its five constructor arguments from
 * the scope by the type the constructor expects, with no qualifier.
 */
package com.pelnevan.customer.di

import com.pelnevan.customer.ui.tab.account.favoritebrand.FavoriteBrandViewModel
import org.koin.core.parameter.ParametersHolder
import org.koin.core.scope.Scope

internal object FavoriteBrandViewModelDefinition {
  public fun createFavoriteBrandViewModel(scope: Scope, parameterHolder: ParametersHolder):
      FavoriteBrandViewModel = FavoriteBrandViewModel(scope.get(null, null), scope.get(null, null),
      scope.get(null, null), scope.get(null, null), scope.get(null, null))
}
