/*
 * Builds a MainViewModel for Koin, resolving its five constructor arguments from the scope by type
 * without any qualifier or parameters.
 */
package com.pelnevan.customer.di

import com.pelnevan.customer.ui.main.data.MainViewModel
import org.koin.core.parameter.ParametersHolder
import org.koin.core.scope.Scope

internal object MainViewModelDefinition {
  public fun createMainViewModel(scope: Scope, parameterHolder: ParametersHolder):
      MainViewModel = MainViewModel(scope.get(null, null), scope.get(null, null), scope.get(null,
      null), scope.get(null, null), scope.get(null, null))
}
