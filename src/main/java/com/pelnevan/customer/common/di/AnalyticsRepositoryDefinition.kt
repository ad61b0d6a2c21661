/*
 * Builds an AnalyticsRepository by resolving its Firebase and Rakuten data sources from the Koin
 * scope handed to it.
 */
package com.pelnevan.customer.common.di

import com.pelnevan.customer.common.data.analytics.AnalyticsRepository
import com.pelnevan.customer.common.data.analytics.data.firebase.FirebaseAnalyticsDataSource
import com.pelnevan.customer.common.data.analytics.data.rakuten.RakutenAnalyticsDataSource
import org.koin.core.parameter.ParametersHolder
import org.koin.core.scope.Scope

object AnalyticsRepositoryDefinition : (Scope, ParametersHolder) -> AnalyticsRepository {
    /**
     * Arguments resolve left to right, and a missing definition for either source makes Koin throw
     * before construction.
     */
    override fun invoke(scope: Scope, parameters: ParametersHolder) = AnalyticsRepository(
        scope.get<FirebaseAnalyticsDataSource>(),
        scope.get<RakutenAnalyticsDataSource>()
    )
}
