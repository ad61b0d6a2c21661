/*
 * Turns a Koin request for a CollectionPointDetailsViewModel into a constructor call. The required
 * caller value is checked first, then the two dependencies are resolved from the scope. Because
 * the String check runs before any scope lookup, a missing store name fails without touching the
 * repositories.
 */
package com.pelnevan.customer.di

import com.pelnevan.customer.common.data.CollectionPointRepository
import com.pelnevan.customer.common.data.purchase.cart.CartRepository
import com.pelnevan.customer.ui.tab.cart.delivery.CollectionPointDetailsViewModel
import org.koin.core.error.DefinitionParameterException
import org.koin.core.parameter.ParametersHolder
import org.koin.core.scope.Scope
import org.koin.ext.getFullName

/**
 * Needs the store name as a String parameter at creation; CollectionPointRepository (the pickup search's) and CartRepository come
 * from the scope.
 */
internal object CollectionPointDetailsViewModelDefinition : (Scope, ParametersHolder) -> CollectionPointDetailsViewModel {
  override fun invoke(scope: Scope, parameters: ParametersHolder): CollectionPointDetailsViewModel {
    // The value is found by class, so its index does not matter. If it is absent, a
    // DefinitionParameterException is raised.
    val parameter = parameters.getOrNull<String>(String::class)
        ?: throw DefinitionParameterException("No value found for type '${String::class.getFullName()}'")
    return CollectionPointDetailsViewModel(
        parameter,
        scope.get(CollectionPointRepository::class, null, null),
        scope.get(CartRepository::class, null, null)
    )
  }
}
