package com.pelnevan.customer.di

import com.gartetra.asw.consumer2.network.network.ApiManager
import com.pelnevan.customer.common.data.purchase.cart.CartRepository
import com.pelnevan.customer.common.data.wishlist.WishlistRepository
import com.pelnevan.customer.fragrancefinder.FragranceRepository
import com.pelnevan.customer.ui.tab.products.fragrancefinder.FragranceFinderListViewModel
import org.koin.core.parameter.ParametersHolder
import org.koin.core.scope.Scope

/**
 * The list screen passes (title, productCode, familyName, noteName), the last three possibly null;
 * positions 0 to 3 fill the first four constructor arguments, ahead of the four dependencies.
 */
internal object CreateFragranceFinderListViewModel : Function2<Scope, ParametersHolder, FragranceFinderListViewModel> {
    fun createFragranceFinderListViewModel(scope: Scope, parameters: ParametersHolder): FragranceFinderListViewModel {
        return FragranceFinderListViewModel(parameters.get(0), parameters.get(1), parameters.get(2), parameters.get(3), scope.get(FragranceRepository::class, null, null), scope.get(ApiManager::class, null, null), scope.get(WishlistRepository::class, null, null), scope.get(CartRepository::class, null, null))
    }

    override fun invoke(scope: Scope, parameters: ParametersHolder): FragranceFinderListViewModel {
        return createFragranceFinderListViewModel(scope, parameters)
    }
}
