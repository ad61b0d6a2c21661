/*
 * A shared no-op callback for any parameter expecting () -> Unit.
 */
package com.pelnevan.customer.ui.tab.products.pdp.ui

object ProductDetailsScreenEmptyAction : () -> Unit {
    override fun invoke() {
        // intentionally empty
    }
}
