/*
 * String callback with an empty body; any string passed in is ignored.
 */
package com.pelnevan.customer.ui.tab.products.pdp.ui

internal object ProductDetailsStringNoOp : Function1<String, Unit> {
    override fun invoke(p1: String) {
    }
}
