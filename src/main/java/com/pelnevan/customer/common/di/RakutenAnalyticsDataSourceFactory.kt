/*
 * Creates the Rakuten analytics data source as a single in the module, filling both positional
 * constructor arguments from the scope according to their declared types.
 */
package com.pelnevan.customer.common.di

import com.pelnevan.customer.common.data.analytics.data.rakuten.RakutenAnalyticsDataSource
import org.koin.core.parameter.ParametersHolder
import org.koin.core.scope.Scope

object RakutenAnalyticsDataSourceFactory : (Scope, ParametersHolder) -> RakutenAnalyticsDataSource {
    override fun invoke(
        scope: Scope,
        parameters: ParametersHolder
    ): RakutenAnalyticsDataSource {
        return RakutenAnalyticsDataSource(
            scope.get(),
            scope.get()
        )
    }
}
