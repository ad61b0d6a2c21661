/*
 * Registers a Koin module that builds one shared FragranceRepository from the container's Context
 * and ConfigRepository.
 */
package com.pelnevan.customer.di

import android.content.Context
import com.pelnevan.customer.common.data.ConfigRepository
import com.pelnevan.customer.fragrancefinder.FragranceRepository
import org.koin.dsl.module

val fragranceFinderModule = module {
    // Because this is single, every injection gets the same instance.
    single {
        FragranceRepository(
            applicationContext = get<Context>(),
            configRepository = get<ConfigRepository>(),
        )
    }
}
