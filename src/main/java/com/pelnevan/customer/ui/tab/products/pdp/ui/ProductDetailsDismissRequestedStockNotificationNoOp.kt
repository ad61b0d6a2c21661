/*
 * Empty Function0 implementation; calling it has no side effects and returns Unit.
 */
package com.pelnevan.customer.ui.tab.products.pdp.ui

internal object ProductDetailsDismissRequestedStockNotificationNoOp : Function0<Unit> {
    override fun invoke() {
    }
}
