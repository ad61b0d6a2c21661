/*
 * Produces the CartPaymentViewModel for Koin by resolving its collaborators from the scope when a
 * view model is requested. Each scope.get call resolves its type at once, one after another in
 * argument order. If any of them has no registration, creation aborts with a Koin resolution error
 * and no view model is returned.
 */
package com.pelnevan.customer.di

import com.pelnevan.customer.common.data.address.AddressBookRepository
import com.pelnevan.customer.common.data.analytics.AnalyticsRepository
import com.pelnevan.customer.common.data.order.OrderHistoryRepository
import com.pelnevan.customer.common.data.order.OrderRepository
import com.pelnevan.customer.common.data.purchase.card.CreditCardRepository
import com.pelnevan.customer.common.data.purchase.cart.CartRepository
import com.pelnevan.customer.common.data.purchase.payment.PaymentModeRepository
import com.pelnevan.customer.common.data.user.UserRepository
import com.pelnevan.customer.ui.tab.cart.payment.selection.data.CartPaymentViewModel
import org.koin.core.parameter.ParametersHolder
import org.koin.core.scope.Scope

/**
 * Takes no caller parameters. All eight repositories come from the scope, each unqualified.
 */
internal object CartPaymentViewModelDefinition : (Scope, ParametersHolder) -> CartPaymentViewModel {
  override fun invoke(scope: Scope, parameters: ParametersHolder): CartPaymentViewModel {
    // The arguments are positional, with no names to check them against, so their order here must
    // track the constructor's parameter order.
    return CartPaymentViewModel(
        scope.get(CartRepository::class, null, null),
        scope.get(UserRepository::class, null, null),
        scope.get(AddressBookRepository::class, null, null),
        scope.get(PaymentModeRepository::class, null, null),
        scope.get(CreditCardRepository::class, null, null),
        scope.get(OrderRepository::class, null, null),
        scope.get(AnalyticsRepository::class, null, null),
        scope.get(OrderHistoryRepository::class, null, null)
    )
  }
}
