/*
 * Singleton Function0 whose invoke does nothing, filling a required callback parameter.
 */
package com.pelnevan.customer.ui.tab.products.pdp.ui

internal object ProductDetailsReviewsViewedNoOp : Function0<Unit> {
    override fun invoke() {
    }
}
