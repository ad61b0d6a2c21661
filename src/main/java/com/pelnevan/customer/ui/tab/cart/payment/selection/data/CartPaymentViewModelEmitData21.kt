/*
 * Wraps a BrandProductEvent transform so it can be applied like a function.
 */
package com.pelnevan.customer.ui.tab.cart.payment.selection.data

class CartPaymentViewModelEmitData21(
    private val transform: BrandProductEvent.() -> BrandProductEvent
) {
    operator fun invoke(it: BrandProductEvent): BrandProductEvent = it.transform()
}
