/*
 * Two Koin modules, neither created at start, whose definitions come from the referenced
 * declaration functions.
 */
package com.pelnevan.customer.di

import org.koin.dsl.module

val appViewModelsModule = module(false, AppViewModelsModuleDeclaration::registerViewModels)
val legolasModule = module(false, LegolasModuleDefinition::defineBrandPageFactory)
