/*
 * Builds a SortingViewModel for Koin, resolving its one constructor argument from the scope by
 * type.
 */
package com.pelnevan.customer.di

import com.pelnevan.customer.ui.tab.products.plp.sorting.SortingViewModel
import org.koin.core.parameter.ParametersHolder
import org.koin.core.scope.Scope

internal object SortingViewModelDefinition {
  public fun createSortingViewModel(scope: Scope, parameterHolder: ParametersHolder):
      SortingViewModel = SortingViewModel(scope.get(null, null))
}
