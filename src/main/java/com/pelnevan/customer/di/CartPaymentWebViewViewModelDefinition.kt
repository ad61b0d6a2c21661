package com.pelnevan.customer.di

import com.pelnevan.customer.common.data.order.OrderRepository
import com.pelnevan.customer.common.data.purchase.payment.CombinedPaymentDataSource
import com.pelnevan.customer.ui.tab.cart.payment.web.data.CartPaymentWebViewViewModel
import org.koin.core.parameter.ParametersHolder
import org.koin.core.scope.Scope

/**
 * Caller parameters are read by index: 0 is the payment provider, 1 is the page url, 2 is
 * whether to show progress (the swipe-to-buy flag).
 */
internal object CartPaymentWebViewViewModelDefinition : (Scope, ParametersHolder) -> CartPaymentWebViewViewModel {
  override fun invoke(scope: Scope, parameters: ParametersHolder): CartPaymentWebViewViewModel {
    // The reads are positional, so callers must pass all three in this order. Too few values, or a
    // value of the wrong type, breaks creation.
    return CartPaymentWebViewViewModel(
        provider = parameters[0],
        rawUrl = parameters[1],
        showProgress = parameters[2],
        orderRepository = scope.get(OrderRepository::class, null, null),
        paymentRepository = scope.get(CombinedPaymentDataSource::class, null, null)
    )
  }
}
