/*
 * Creates a NamedDayDeliveryViewModel from a required caller String plus CartRepository and
 * DeliveryRepository resolved from the Koin scope.
 */
package com.pelnevan.customer.di

import com.pelnevan.customer.common.data.purchase.cart.CartRepository
import com.pelnevan.customer.common.data.purchase.delivery.DeliveryRepository
import com.pelnevan.customer.ui.tab.cart.delivery.day.data.NamedDayDeliveryViewModel
import org.koin.core.error.DefinitionParameterException
import org.koin.core.parameter.ParametersHolder
import org.koin.core.scope.Scope
import org.koin.ext.getFullName

internal object NamedDayDeliveryViewModelDefinition : (Scope, ParametersHolder) -> NamedDayDeliveryViewModel {
  override fun invoke(scope: Scope, parameters: ParametersHolder): NamedDayDeliveryViewModel {
    // The String is matched by type. If the caller passed none, a DefinitionParameterException is
    // thrown and neither repository is requested.
    val parameter = parameters.getOrNull<String>(String::class)
        ?: throw DefinitionParameterException("No value found for type '${String::class.getFullName()}'")
    // The String is passed positionally, so it must stay the constructor's first parameter.
    return NamedDayDeliveryViewModel(
        parameter,
        scope.get(CartRepository::class, null, null),
        scope.get(DeliveryRepository::class, null, null)
    )
  }
}
