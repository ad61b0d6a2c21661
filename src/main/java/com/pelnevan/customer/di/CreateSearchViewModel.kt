/*
 * Creates a SearchViewModel from SearchRepository and DeepLinkRepository found in the Koin scope,
 * without reading the call-site parameters.
 */
package com.pelnevan.customer.di

import com.pelnevan.customer.common.data.deeplink.DeepLinkRepository
import com.pelnevan.customer.common.data.search.SearchRepository
import com.pelnevan.customer.common.ui.search.data.SearchViewModel
import org.koin.core.parameter.ParametersHolder
import org.koin.core.scope.Scope

internal object CreateSearchViewModel : Function2<Scope, ParametersHolder, SearchViewModel> {
    fun createSearchViewModel(scope: Scope, parameters: ParametersHolder): SearchViewModel {
        // scope.get fails with Koin's missing-definition error if either repository is not
        // declared where this scope can see it.
        return SearchViewModel(scope.get(SearchRepository::class, null, null), scope.get(DeepLinkRepository::class, null, null))
    }

    override fun invoke(scope: Scope, parameters: ParametersHolder): SearchViewModel {
        return createSearchViewModel(scope, parameters)
    }
}
