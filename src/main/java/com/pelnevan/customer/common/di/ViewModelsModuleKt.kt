/*
 * Registers ErrorScreenViewModel with Koin's viewModel DSL, so each owner gets its own instance,
 * its argument resolved by type.
 */
@file:JvmName("ViewModelsModuleKt")

package com.pelnevan.customer.common.di

import com.pelnevan.customer.common.ui.composables.async.ErrorScreenViewModel
import org.koin.androidx.viewmodel.dsl.viewModel
import org.koin.dsl.module

val viewModelsModule = module(createdAtStart = false) {
    viewModel { ErrorScreenViewModel(get()) }
}
