/*
 * Creates a TokenRepository from a Context, the OAuthManager, a third inferred dependency, Gson
 * and a CoroutineScope, all resolved from the supplied Koin scope.
 */
package com.pelnevan.customer.common.di

import android.content.Context
import com.google.gson.Gson
import com.gartetra.asw.consumer2.network.network.OAuthManager
import com.pelnevan.customer.common.data.TokenRepository
import kotlinx.coroutines.CoroutineScope
import org.koin.core.parameter.ParametersHolder
import org.koin.core.scope.Scope

object TokenRepositoryDefinition : (Scope, ParametersHolder) -> TokenRepository {
    /**
     * The untyped get relies on inference, so changing that constructor parameter's type changes
     * which definition Koin looks up.
     */
    override fun invoke(scope: Scope, parameters: ParametersHolder): TokenRepository = TokenRepository(
        scope.get<Context>(),
        scope.get<OAuthManager>(),
        // DataStore instance, type inferred from the constructor
        scope.get(),
        scope.get<Gson>(),
        scope.get<CoroutineScope>()
    )
}
