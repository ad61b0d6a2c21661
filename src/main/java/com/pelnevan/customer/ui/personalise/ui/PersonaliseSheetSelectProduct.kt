/*
 * Forwards a product choice to the view model as a ProductSelected event.
 */
package com.pelnevan.customer.ui.personalise.ui

import com.gartetra.asw.consumer2.network.model.order.OrderEntry
import com.gartetra.asw.consumer2.network.model.product.Product
import com.pelnevan.customer.ui.personalise.data.PersonaliseViewModel
import gj.ProductSelected

private fun PersonaliseViewModel.selectProduct(entry: OrderEntry, product: Product) {
    // Argument order is reversed here: product first, then entry.
    onEvent(ProductSelected(product, entry))
}
