/*
 * Gathers the data-layer Koin definitions: singles are created once on first request, factories
 * are built afresh for each request, and one worker is registered. Each definition delegates to a
 * factory object whose return type decides which type it is bound under, and lookups happen
 * lazily, so declaration order does not matter.
 */
package com.pelnevan.customer.common.di

import android.content.Context
import androidx.datastore.core.DataStore
import androidx.datastore.preferences.core.Preferences
import androidx.datastore.preferences.preferencesDataStore
import org.koin.androidx.workmanager.dsl.worker
import org.koin.dsl.module

/**
 * Declared at top level so the delegate keeps one DataStore for the "default" preferences file;
 * both DataStore factories read this property.
 */
val Context.defaultDataStore by preferencesDataStore(name = "default")

val dataModule = module {

    single<DataStore<Preferences>>(definition = DataStoreFactory)
    single(definition = ConfigRepositoryFactory)
    single(definition = OrderHistoryRepositoryFactory)
    single(definition = LocationProviderFactory)
    single(definition = MarketingPreferencesRepositoryFactory)
    single(definition = OneTrustManagerFactory)
    // worker registers the definition so Koin's WorkManager factory can build CartReminderWorker
    // when its work runs.
    worker(definition = CartReminderWorkerFactory)
    single(definition = GsonFactory)
    factory(definition = JsonMapperFactory)
    factory(definition = CoroutineScopeFactory)
    single<DataStore<Preferences>>(definition = DataStoreFactory2)
    single(definition = FirebaseAnalyticsFactory)
    factory(definition = FirebaseAnalyticsDataSourceFactory)
    single(definition = RakutenAnalyticsDataSourceFactory)
    single(definition = WorldpayPaymentDataSourceFactory)
    single(definition = PayPalPaymentDataSourceFactory)
    factory(definition = FormDataSourceFactory)
    single(definition = CartRepositoryFactory)
}
