/*
 * Returns the same "default" preferences store as DataStoreFactory, going through the Koin Android
 * context and the top-level delegate, so both definitions point at one file.
 */
package com.pelnevan.customer.common.di

import androidx.datastore.core.DataStore
import androidx.datastore.preferences.core.Preferences
import org.koin.android.ext.koin.androidContext
import org.koin.core.parameter.ParametersHolder
import org.koin.core.scope.Scope

object DataStoreFactory2 : (Scope, ParametersHolder) -> DataStore<Preferences> {
    override fun invoke(
        scope: Scope,
		parameters: ParametersHolder
    ): DataStore<Preferences> {
        return scope.androidContext().defaultDataStore
    }
}
