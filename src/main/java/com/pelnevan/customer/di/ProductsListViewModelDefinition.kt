package com.pelnevan.customer.di

import com.pelnevan.customer.ui.tab.products.plp.main.data.ProductsListViewModel
import org.koin.core.parameter.ParametersHolder
import org.koin.core.scope.Scope

internal object ProductsListViewModelDefinition {
  public fun createProductsListViewModel(scope: Scope, parameterHolder: ParametersHolder):
      ProductsListViewModel {
    // Read by position, so parametersOf must list all five Strings in this order; a shorter list
    // throws.
    val categoryId = parameterHolder.get<String>(0)
    val heading = parameterHolder.get<String>(1)
    val subheading = parameterHolder.get<String>(2)
    val description = parameterHolder.get<String>(3)
    val layoutId = parameterHolder.get<String>(4)
    return ProductsListViewModel(categoryId, heading, subheading, description, layoutId,
        scope.get(null, null), scope.get(null, null), scope.get(null, null),
        scope.get(null, null), scope.get(null, null), scope.get(null, null))
  }
}
