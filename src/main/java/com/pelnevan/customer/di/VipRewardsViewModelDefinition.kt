/*
 * Builds a VipRewardsViewModel for Koin, resolving its four constructor arguments from the scope
 * by type, without qualifier or injection parameters.
 */
package com.pelnevan.customer.di

import com.pelnevan.customer.ui.tab.account.rewards.VipRewardsViewModel
import org.koin.core.parameter.ParametersHolder
import org.koin.core.scope.Scope

internal object VipRewardsViewModelDefinition {
  public fun createVipRewardsViewModel(scope: Scope, parameterHolder: ParametersHolder):
      VipRewardsViewModel = VipRewardsViewModel(scope.get(null, null), scope.get(null, null),
      scope.get(null, null), scope.get(null, null))
}
