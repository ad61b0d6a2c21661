/*
 * Creates the OneTrustManager single from three arguments resolved from the Koin scope by
 * parameter type in constructor order; an unresolvable type throws on first request.
 */
package com.pelnevan.customer.common.di

import com.pelnevan.customer.common.data.OneTrustManager
import org.koin.core.parameter.ParametersHolder
import org.koin.core.scope.Scope

object OneTrustManagerFactory : (Scope, ParametersHolder) -> OneTrustManager {
    override fun invoke(
        scope: Scope,
		parameters: ParametersHolder
    ): OneTrustManager {
        return OneTrustManager(
            scope.get(),
            scope.get(),
            scope.get()
        )
    }
}
