/*
 * Adds a product to the cart and marks its id as in progress while the repository call runs; an
 * added-to-cart event is emitted once that call returns.
 */
package com.pelnevan.customer.ui.tab.products.pdp.data

import com.gartetra.asw.consumer2.network.model.product.Product
import com.pelnevan.customer.common.domain.datatypes.wrapEvent
import com.pelnevan.customer.common.entities.error.requireNonNullOrThrow
import com.pelnevan.customer.common.entities.list.ListId
import com.pelnevan.customer.common.entities.product.getDefaultSkuOrCode

suspend fun ProductDetailsViewModel.addToCart(product: Product, quantity: Int) {
    val productId = product.getDefaultSkuOrCode().requireNonNullOrThrow()
    setAddToCartInProgress(productId = productId, value = true)
    try {
        // The list id uses the product's master brand name, or an empty name when the product has
        // no master brand.
        cartRepository.addToCart(
            product = product,
            quantity = quantity,
            listId = ListId.Brand(product.masterBrand?.name ?: "")
        )
    } finally {
        // This reset runs even if addToCart throws; the event below is then skipped.
        setAddToCartInProgress(productId, false)
    }
    eventFlow.emit(wrapEvent(ProductDetailsEvent.ProductAddedToCart))
}
