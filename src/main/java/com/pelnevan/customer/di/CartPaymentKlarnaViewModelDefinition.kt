/*
 * Supplies Koin with a CartPaymentKlarnaViewModel built from CartRepository and OrderRepository in
 * the scope. Caller parameters are never read, so passing any has no effect.
 */
package com.pelnevan.customer.di

import com.pelnevan.customer.common.data.order.OrderRepository
import com.pelnevan.customer.common.data.purchase.cart.CartRepository
import com.pelnevan.customer.ui.tab.cart.payment.klarna.data.CartPaymentKlarnaViewModel
import org.koin.core.parameter.ParametersHolder
import org.koin.core.scope.Scope

internal object CartPaymentKlarnaViewModelDefinition : (Scope, ParametersHolder) -> CartPaymentKlarnaViewModel {
  override fun invoke(scope: Scope, parameters: ParametersHolder): CartPaymentKlarnaViewModel {
    // The arguments are positional and must follow the constructor's order.
    return CartPaymentKlarnaViewModel(
        scope.get(CartRepository::class, null, null),
        scope.get(OrderRepository::class, null, null)
    )
  }
}
