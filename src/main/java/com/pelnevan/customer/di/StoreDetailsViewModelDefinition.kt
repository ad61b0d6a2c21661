/*
 * Builds a StoreDetailsViewModel for Koin from a required String id passed at injection plus one
 * dependency resolved from the scope.
 */
package com.pelnevan.customer.di

import com.pelnevan.customer.ui.tab.home.StoreDetailsViewModel
import org.koin.core.error.DefinitionParameterException
import org.koin.core.parameter.ParametersHolder
import org.koin.core.scope.Scope
import org.koin.ext.getFullName

internal object StoreDetailsViewModelDefinition {
  public fun createStoreDetailsViewModel(scope: Scope, parameterHolder: ParametersHolder):
      StoreDetailsViewModel {
    // A missing String parameter stops creation with DefinitionParameterException before the scope
    // lookup runs.
    val id = parameterHolder.getOrNull<String>(String::class)
        ?: throw DefinitionParameterException("No value found for type '${String::class.getFullName()}'")
    return StoreDetailsViewModel(id, scope.get(null, null))
  }
}
