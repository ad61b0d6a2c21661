/*
 * Turns a product tap into URL navigation by registering a UrlNavigation with the activity
 * listener registry.
 */
package com.pelnevan.customer.ui.tab.products.pdp.ui

import com.gartetra.asw.consumer2.network.model.product.Product
import com.pelnevan.customer.common.ui.ActivityListenerRegistry
import com.pelnevan.customer.common.ui.UrlNavigation

class OpenProductUrlCallback(
    private val listenerRegistry: ActivityListenerRegistry,
) : (Product) -> Unit {
    override fun invoke(product: Product) {
        // A product with a null url skips registration, so the tap does nothing.
        product.url?.let { listenerRegistry.register(UrlNavigation(it)) }
    }
}
