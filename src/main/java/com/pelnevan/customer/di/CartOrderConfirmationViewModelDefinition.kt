/*
 * Creates a CartOrderConfirmationViewModel from one required caller String plus five repositories
 * resolved from the Koin scope. Each repository is fetched with no qualifier and no forwarded
 * parameters, so each needs a plain, unqualified definition that the scope can reach.
 */
package com.pelnevan.customer.di

import com.pelnevan.customer.common.data.ConfigRepository
import com.pelnevan.customer.common.data.order.OrderHistoryRepository
import com.pelnevan.customer.common.data.order.OrderRepository
import com.pelnevan.customer.common.data.referral.ReferralRepository
import com.pelnevan.customer.common.data.user.UserRepository
import com.pelnevan.customer.ui.tab.cart.payment.confirmation.data.CartOrderConfirmationViewModel
import org.koin.core.error.DefinitionParameterException
import org.koin.core.parameter.ParametersHolder
import org.koin.core.scope.Scope
import org.koin.ext.getFullName

internal object CartOrderConfirmationViewModelDefinition : (Scope, ParametersHolder) -> CartOrderConfirmationViewModel {
  override fun invoke(scope: Scope, parameters: ParametersHolder): CartOrderConfirmationViewModel {
    // The String is matched by type, so it need not sit at index 0. If it is absent, a
    // DefinitionParameterException naming the String type is thrown before any repository is
    // resolved.
    val parameter = parameters.getOrNull<String>(String::class)
        ?: throw DefinitionParameterException("No value found for type '${String::class.getFullName()}'")
    // The arguments are positional, so their order must follow the constructor's parameter order.
    return CartOrderConfirmationViewModel(
        parameter,
        scope.get(UserRepository::class, null, null),
        scope.get(ConfigRepository::class, null, null),
        scope.get(OrderHistoryRepository::class, null, null),
        scope.get(OrderRepository::class, null, null),
        scope.get(ReferralRepository::class, null, null)
    )
  }
}
