package com.pelnevan.customer.di

import org.koin.core.module.Module

internal object LegolasModuleDefinition {
    // Registers BrandPageRepository as a root-scoped factory definition
    fun defineBrandPageFactory(module: Module) {
        // As a factory with no qualifier, each unqualified lookup builds a new instance.
        module.factory(null, BrandPageRepositoryFactory::createBrandPageRepository)
    }
}
