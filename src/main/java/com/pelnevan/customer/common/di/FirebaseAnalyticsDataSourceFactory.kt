/*
 * Builds a FirebaseAnalyticsDataSource from two scope-resolved arguments; it is registered as a
 * factory, so each injection point gets a new instance from whatever those two get() calls
 * resolve.
 */
package com.pelnevan.customer.common.di

import com.pelnevan.customer.common.data.analytics.data.firebase.FirebaseAnalyticsDataSource
import org.koin.core.parameter.ParametersHolder
import org.koin.core.scope.Scope

object FirebaseAnalyticsDataSourceFactory : (Scope, ParametersHolder) -> FirebaseAnalyticsDataSource {
    override fun invoke(
        scope: Scope,
        parameters: ParametersHolder
    ): FirebaseAnalyticsDataSource {
        return FirebaseAnalyticsDataSource(
            scope.get(),
            scope.get()
        )
    }
}
