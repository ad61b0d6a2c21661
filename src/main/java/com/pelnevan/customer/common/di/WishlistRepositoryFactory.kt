/*
 * Builds a WishlistRepository for Koin from two scope-resolved dependencies, taking the same Scope
 * and ParametersHolder pair a Koin definition receives, though the holder is unused.
 */
package com.pelnevan.customer.common.di

import com.pelnevan.customer.common.data.wishlist.WishlistRepository
import org.koin.core.parameter.ParametersHolder
import org.koin.core.scope.Scope

object WishlistRepositoryFactory {

    fun createWishlistRepository(scope: Scope, @Suppress("UNUSED_PARAMETER") params: ParametersHolder): WishlistRepository {
        return WishlistRepository(
            scope.get(), // ApiManager
            scope.get(), // UserRepository
        )
    }
}
