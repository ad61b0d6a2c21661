/*
 * Builds a ProductCategoryViewModel for Koin from navigation, products and analytics repositories
 * in the scope and a url String supplied as an injection parameter.
 */
package com.pelnevan.customer.di

import com.pelnevan.customer.common.data.analytics.AnalyticsRepository
import com.pelnevan.customer.common.data.navigation.NavigationRepository
import com.pelnevan.customer.common.data.product.ProductsRepository
import com.pelnevan.customer.ui.tab.products.categories.data.ProductCategoryViewModel
import org.koin.core.error.DefinitionParameterException
import org.koin.core.parameter.ParametersHolder
import org.koin.core.scope.Scope
import org.koin.ext.getFullName

internal object ProductCategoryViewModelDefinition {
  public fun createProductCategoryViewModel(scope: Scope, parameterHolder: ParametersHolder):
      ProductCategoryViewModel {
    // Here the repositories are resolved first, so a missing repository definition surfaces before
    // a missing url does.
    val navigationRepository: NavigationRepository = scope.get(null, null)
    val productsRepository: ProductsRepository = scope.get(null, null)
    val analyticsRepository: AnalyticsRepository = scope.get(null, null)
    // The url is the String among the injection parameters and is required; without it a
    // DefinitionParameterException names the String type.
    val url = parameterHolder.getOrNull<String>(String::class)
        ?: throw DefinitionParameterException("No value found for type '${String::class.getFullName()}'")
    return ProductCategoryViewModel(navigationRepository, productsRepository, analyticsRepository,
        url)
  }
}
