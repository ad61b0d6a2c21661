/*
 * Creates the CollectionPointEntriesRemovalViewModel when Koin resolves it. The caller's value is
 * checked before any scope lookup, so a missing store name fails before a repository is resolved.
 * The scope lookups pass no qualifier and no parameters, so only the unqualified registrations are
 * used.
 */
package com.pelnevan.customer.di

import com.pelnevan.customer.common.data.CollectionPointRepository
import com.pelnevan.customer.common.data.purchase.cart.CartRepository
import com.pelnevan.customer.ui.tab.cart.delivery.CollectionPointEntriesRemovalViewModel
import org.koin.core.error.DefinitionParameterException
import org.koin.core.parameter.ParametersHolder
import org.koin.core.scope.Scope
import org.koin.ext.getFullName

/**
 * Takes one caller String (the store name) plus CollectionPointRepository (the pickup search's) and
 * CartRepository.
 */
internal object CollectionPointEntriesRemovalViewModelDefinition : (Scope, ParametersHolder) -> CollectionPointEntriesRemovalViewModel {
  override fun invoke(scope: Scope, parameters: ParametersHolder): CollectionPointEntriesRemovalViewModel {
    // If no String was passed, a DefinitionParameterException naming the missing type is thrown
    // instead of a null being passed on.
    val parameter = parameters.getOrNull<String>(String::class)
        ?: throw DefinitionParameterException("No value found for type '${String::class.getFullName()}'")
    return CollectionPointEntriesRemovalViewModel(
        parameter,
        scope.get(CollectionPointRepository::class, null, null),
        scope.get(CartRepository::class, null, null)
    )
  }
}
