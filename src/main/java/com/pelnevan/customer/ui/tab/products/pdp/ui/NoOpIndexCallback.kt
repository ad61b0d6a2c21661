/*
 * A shared singleton callback that ignores the index it receives and does nothing.
 */
package com.pelnevan.customer.ui.tab.products.pdp.ui

internal object NoOpIndexCallback : (Int) -> Unit {
    override fun invoke(index: Int) = Unit
}
