/*
 * Declares a Koin module for app-level objects (the main activity class, a lifecycle handler and
 * AppRepository), each built fresh on every request via factory.
 */
package com.pelnevan.customer.di

import com.pelnevan.customer.AppLifecycle
import com.pelnevan.customer.MainActivity
import com.pelnevan.customer.common.data.reminder.ReminderRepository
import com.pelnevan.customer.common.entities.variants.EBuildVariants
import com.pelnevan.customer.common.ui.composables.app.AppRepository
import org.koin.android.ext.koin.androidContext
import org.koin.dsl.module

val tpsAppModule = module {
    factory<Class<*>> { MainActivity::class.java }

    // The lazy wrapper delays resolving ReminderRepository until AppLifecycle first reads it.
    factory { AppLifecycle(lazy { get<ReminderRepository>() }) }

    factory { AppRepository(androidContext(), getBuildVariant()) }
}

/**
 * Resolves to PROD through getProdBuildVariant.
 */
fun getBuildVariant(): EBuildVariants = getProdBuildVariant()

fun getProdBuildVariant(): EBuildVariants = EBuildVariants.PROD
