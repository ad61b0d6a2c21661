/*
 * Callback that takes a String and a PaymentMethod and does nothing with either.
 */
package com.pelnevan.customer.ui.tab.products.pdp.ui

import com.pelnevan.customer.common.entities.purchase.payment.PaymentMethod

internal object ProductDetailsStringPaymentNoOp : Function2<String, PaymentMethod, Unit> {
    override fun invoke(
        p1: String,
        p2: PaymentMethod,
    ) {
    }
}
