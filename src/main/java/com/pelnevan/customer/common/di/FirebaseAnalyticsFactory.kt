/*
 * Gets the FirebaseAnalytics object for the Application Koin was started with; getInstance hands
 * back one shared instance per process, and the module holds it as a single.
 */
package com.pelnevan.customer.common.di

import com.google.firebase.analytics.FirebaseAnalytics
import org.koin.android.ext.koin.androidApplication
import org.koin.core.parameter.ParametersHolder
import org.koin.core.scope.Scope

object FirebaseAnalyticsFactory : (Scope, ParametersHolder) -> FirebaseAnalytics {
    override fun invoke(
        scope: Scope,
		parameters: ParametersHolder
    ): FirebaseAnalytics {
        return FirebaseAnalytics.getInstance(scope.androidApplication())
    }
}
