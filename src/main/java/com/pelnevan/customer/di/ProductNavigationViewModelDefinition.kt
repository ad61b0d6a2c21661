/*
 * Builds a ProductNavigationViewModel for Koin, taking its single constructor argument from the
 * scope by type with no qualifier.
 */
package com.pelnevan.customer.di

import com.pelnevan.customer.ui.tab.products.search.data.ProductNavigationViewModel
import org.koin.core.parameter.ParametersHolder
import org.koin.core.scope.Scope

internal object ProductNavigationViewModelDefinition {
  public fun createProductNavigationViewModel(scope: Scope, parameterHolder: ParametersHolder):
      ProductNavigationViewModel = ProductNavigationViewModel(scope.get(null, null))
}
