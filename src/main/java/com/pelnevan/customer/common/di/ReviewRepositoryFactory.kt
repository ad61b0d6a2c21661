/*
 * Builds a ReviewRepository for Koin from one scope-resolved dependency plus the Android
 * Application, which androidApplication() reads from Koin and which requires Koin started with an
 * Android context.
 */
package com.pelnevan.customer.common.di

import com.pelnevan.customer.common.data.review.ReviewRepository
import org.koin.android.ext.koin.androidApplication
import org.koin.core.parameter.ParametersHolder
import org.koin.core.scope.Scope

object ReviewRepositoryFactory {

    fun createReviewRepository(scope: Scope, @Suppress("UNUSED_PARAMETER") params: ParametersHolder): ReviewRepository {
        return ReviewRepository(
            scope.get(), // ConfigRepository
            scope.androidApplication(),
        )
    }
}
