/*
 * Binds the DataStore<Preferences> type to the "default" preferences store, reached through the
 * context Koin was started with, so callers share the delegate's single instance.
 */
package com.pelnevan.customer.common.di

import androidx.datastore.core.DataStore
import androidx.datastore.preferences.core.Preferences
import org.koin.android.ext.koin.androidContext
import org.koin.core.parameter.ParametersHolder
import org.koin.core.scope.Scope

object DataStoreFactory : (Scope, ParametersHolder) -> DataStore<Preferences> {
    override fun invoke(
        scope: Scope,
		parameters: ParametersHolder
    ): DataStore<Preferences> {
        return scope.androidContext().defaultDataStore
    }
}
