package com.pelnevan.customer.swogo.module

import com.gartetra.asw.consumer2.app.ConsumerApp
import com.gartetra.swogo.SwogoRepository
import com.gartetra.swogo.SwogoUseCase
import com.gartetra.swogo.network.SwogoService
import com.gartetra.swogo.network.api.ApiFactory
import com.gartetra.swogo.network.api.SwogoApiClient
import org.koin.android.ext.koin.androidApplication
import org.koin.core.qualifier.named
import org.koin.dsl.module

val baseUrl = "https://api.swogo.net/SWOGO_ACCOUNT_ID/"

val swogoBaseUrl = named("swogoBaseUrl")

val swogoManager = module {
    single { SwogoRepository(api = get()) }
    // Named, so no other String lookup receives it.
    single<String>(swogoBaseUrl) { baseUrl }
    factory { SwogoUseCase(repository = get()) }
}

val swogoModule = module {
    single { SwogoApiClient() }
    single { ApiFactory() }

    // Fails with ClassCastException unless the application is a ConsumerApp; baseUrl comes from
    // swogoManager's named String single, so load both modules.
    single { SwogoService(androidApplication() as ConsumerApp, baseUrl = get(swogoBaseUrl), apiFactory = get()) }
}
