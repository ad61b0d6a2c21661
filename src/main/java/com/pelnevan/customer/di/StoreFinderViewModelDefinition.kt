/*
 * Builds a StoreFinderViewModel for Koin, resolving its three constructor arguments from the scope
 * by their parameter types.
 */
package com.pelnevan.customer.di

import com.pelnevan.customer.ui.tab.home.StoreFinderViewModel
import org.koin.core.parameter.ParametersHolder
import org.koin.core.scope.Scope

internal object StoreFinderViewModelDefinition {
  public fun createStoreFinderViewModel(scope: Scope, parameterHolder: ParametersHolder):
      StoreFinderViewModel = StoreFinderViewModel(scope.get(null, null), scope.get(null, null),
      scope.get(null, null))
}
