/*
 * A shared singleton no-argument callback that does nothing when invoked.
 */
package com.pelnevan.customer.ui.tab.products.pdp.ui

internal object NoOpCallback : () -> Unit {
    override fun invoke() = Unit
}
