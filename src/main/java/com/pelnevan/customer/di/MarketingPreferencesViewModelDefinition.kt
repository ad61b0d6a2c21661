/*
 * Builds a MarketingPreferencesViewModel for Koin, filling both constructor arguments from the
 * scope, each looked up by its parameter type with no qualifier.
 */
package com.pelnevan.customer.di

import com.pelnevan.customer.ui.tab.account.marketingprefs.MarketingPreferencesViewModel
import org.koin.core.parameter.ParametersHolder
import org.koin.core.scope.Scope

internal object MarketingPreferencesViewModelDefinition {
  public fun createMarketingPreferencesViewModel(scope: Scope, parameterHolder: ParametersHolder):
      MarketingPreferencesViewModel = MarketingPreferencesViewModel(scope.get(null, null),
      scope.get(null, null))
}
