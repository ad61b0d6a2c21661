/*
 * Builds a CollectionPointFinderViewModel entirely from the Koin scope, including a
 * SavedStateHandle. The scope used must therefore be able to supply one alongside the three data
 * sources. Caller parameters are never read.
 */
package com.pelnevan.customer.di

import androidx.lifecycle.SavedStateHandle
import com.pelnevan.customer.common.data.ConfigRepository
import com.pelnevan.customer.common.data.CollectionPointRepository
import com.pelnevan.customer.common.data.CustomerDataSource
import com.pelnevan.customer.ui.tab.cart.delivery.CollectionPointFinderViewModel
import org.koin.core.parameter.ParametersHolder
import org.koin.core.scope.Scope

internal object CollectionPointFinderViewModelDefinition : (Scope, ParametersHolder) -> CollectionPointFinderViewModel {
  override fun invoke(scope: Scope, parameters: ParametersHolder): CollectionPointFinderViewModel {
    // The arguments are positional, so their order must track the constructor's.
    return CollectionPointFinderViewModel(
        scope.get(SavedStateHandle::class, null, null),
        scope.get(CollectionPointRepository::class, null, null),
        scope.get(ConfigRepository::class, null, null),
        scope.get(CustomerDataSource::class, null, null)
    )
  }
}
