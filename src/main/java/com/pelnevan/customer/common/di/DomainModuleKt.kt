/*
 * Registers the app's repositories, JSON helpers and analytics sources with Koin, resolving every
 * get() by type from whatever modules are loaded. With createdAtStart false, singles are built
 * lazily on first request and then shared, while factories build a fresh object on each request.
 */
@file:JvmName("DomainModuleKt")

package com.pelnevan.customer.common.di

import com.google.firebase.analytics.FirebaseAnalytics
import com.google.gson.Gson
import com.pelnevan.customer.common.data.analytics.AnalyticsRepository
import com.pelnevan.customer.common.data.analytics.data.firebase.FirebaseAnalyticsDataSource
import com.pelnevan.customer.common.data.analytics.data.rakuten.RakutenAnalyticsDataSource
import com.pelnevan.customer.common.data.form.FormRepository
import com.pelnevan.customer.common.data.product.InsiderRecommendedProductsProvider
import com.pelnevan.customer.common.data.product.ProductRepository
import com.pelnevan.customer.common.data.user.UserRepository
import com.pelnevan.customer.common.manager.ComponentManager
import com.pelnevan.customer.common.utils.JsonMapper
import org.koin.android.ext.koin.androidApplication
import org.koin.android.ext.koin.androidContext
import org.koin.dsl.module

val domainModule = module(createdAtStart = false) {
    single { UserRepository(androidApplication(), get(), get(), get(), get()) }
    single { ComponentManager(get(), get()) }
    single { FormRepository(get(), get(), get(), get(), get()) }
    // The cast makes Koin register this definition under ProductRepository, so consumers ask for
    // that interface; a get() for the concrete provider type would not match it.
    single { InsiderRecommendedProductsProvider(get(), get(), get()) as ProductRepository }
    single { Gson() }
    // A factory builds a new JsonMapper per request, but each one receives the shared Gson single.
    factory { JsonMapper(get()) }
    single { FirebaseAnalytics.getInstance(androidContext()) }
    // Unlike the Rakuten source below, each request gets a new Firebase source, while the
    // FirebaseAnalytics instance stays shared.
    factory { FirebaseAnalyticsDataSource(get(), get()) }
    single { RakutenAnalyticsDataSource(get(), get()) }
    factory { AnalyticsRepository(get(), get()) }
}
