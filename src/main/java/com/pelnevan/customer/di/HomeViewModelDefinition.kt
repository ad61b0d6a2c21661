/*
 * Builds a HomeViewModel for Koin by resolving all twelve constructor arguments from the scope,
 * each looked up by the type of its constructor parameter.
 */
package com.pelnevan.customer.di

import com.pelnevan.customer.ui.tab.home.data.HomeViewModel
import org.koin.core.parameter.ParametersHolder
import org.koin.core.scope.Scope

internal object HomeViewModelDefinition {
  /**
   * Each get has no qualifier and no parameters, so every argument comes from the single unnamed
   * definition of its type.
   */
  public fun createHomeViewModel(scope: Scope, parameterHolder: ParametersHolder): HomeViewModel =
      HomeViewModel(scope.get(null, null), scope.get(null, null), scope.get(null, null),
      scope.get(null, null), scope.get(null, null), scope.get(null, null), scope.get(null, null),
      scope.get(null, null), scope.get(null, null), scope.get(null, null), scope.get(null, null),
      scope.get(null, null))
}
