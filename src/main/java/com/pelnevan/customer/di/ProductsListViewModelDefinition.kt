package com.pelnevan.customer.di

import com.pelnevan.customer.ui.tab.products.plp.main.data.ProductsListViewModel
import org.koin.core.parameter.ParametersHolder
import org.koin.core.scope.Scope

internal object ProductsListViewModelDefinition {
  public fun createProductsListViewModel(scope: Scope, parameterHolder: ParametersHolder):
      ProductsListViewModel {
    // Read by position as the list screen and the search tab pass them: (category, query, sort,
    // brandUrl, brandCode), each possibly null.
    val category = parameterHolder.values.getOrNull(0) as String?
    val query = parameterHolder.values.getOrNull(1) as String?
    val sort = parameterHolder.values.getOrNull(2) as String?
    val brandUrl = parameterHolder.values.getOrNull(3) as String?
    val brandCode = parameterHolder.values.getOrNull(4) as String?
    return ProductsListViewModel(brandCode, category, sort, brandUrl, query,
        scope.get(null, null), scope.get(null, null), scope.get(null, null),
        scope.get(null, null), scope.get(null, null), scope.get(null, null))
  }
}
