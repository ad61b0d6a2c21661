package com.pelnevan.customer.di

import com.pelnevan.customer.common.data.deeplink.DeepLinkRepository
import com.pelnevan.customer.common.data.search.SearchRepository
import com.pelnevan.customer.common.ui.search.data.SearchViewModel
import org.koin.core.parameter.a
import org.koin.core.scope.Scope

internal object CreateSearchViewModel : Function2<Scope, a, SearchViewModel> {
    /**
     * The second argument is never read here; both constructor arguments come from the scope,
     * search repository first.
     */
    fun createSearchViewModel(single: Scope, it: a): SearchViewModel {
        return SearchViewModel(single.b(SearchRepository::class, null, null), single.b(DeepLinkRepository::class, null, null))
    }

    override fun invoke(scope: Scope, parameters: a): SearchViewModel {
        return createSearchViewModel(scope, parameters)
    }
}
