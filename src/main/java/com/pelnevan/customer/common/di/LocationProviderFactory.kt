/*
 * Creates the location data source from two Google Play services clients bound to the Koin Android
 * context.
 */
package com.pelnevan.customer.common.di

import com.google.android.gms.location.LocationServices
import com.pelnevan.customer.common.data.CustomerDataSource
import com.pelnevan.customer.common.data.LocationProviderImpl
import org.koin.android.ext.koin.androidContext
import org.koin.core.parameter.ParametersHolder
import org.koin.core.scope.Scope

object LocationProviderFactory : (Scope, ParametersHolder) -> CustomerDataSource {
    override fun invoke(
        scope: Scope,
		parameters: ParametersHolder
    ): CustomerDataSource {
        val fusedLocationProviderClient = LocationServices.getFusedLocationProviderClient(
            scope.androidContext()
        )
        val settingsClient = LocationServices.getSettingsClient(scope.androidContext())
        // The declared return type is CustomerDataSource, so Koin binds the instance under that
        // type only, and asking for LocationProviderImpl directly finds no definition.
        return LocationProviderImpl(fusedLocationProviderClient, settingsClient)
    }
}
