/*
 * Adds a product to the home cart, or opens the product when a variant must be chosen first. Any
 * exception goes to handleAddToCartError, which also drops the product's loading entry.
 */
package com.pelnevan.customer.ui.tab.home.home.data

import com.gartetra.asw.consumer2.network.model.product.Product
import com.pelnevan.customer.common.entities.error.recordErrorContext
import com.pelnevan.customer.common.entities.list.ListId
import homeui.OpenProduct
import homeui.ProductAddedToCart
import productext.needsVariantSelection
import productext.productCode
import uistate.OneTimeEvent

internal suspend fun HomeViewModel.addToCart(product: Product, quantity: Int) {
    try {
        val productId = product.productCode()
        recordErrorContext(productId)
        // Returns before any loading flag is set, so this path leaves nothing to clear.
        if (product.needsVariantSelection()) {
            uiEvents.emit(OneTimeEvent(OpenProduct(productId)))
            return
        }
        setAddToCartLoading(true, productId)
        cartUpdateRepository.addProduct(product, null, null, quantity, ListId.Home)
        setAddToCartLoading(false, productId)
        uiEvents.emit(OneTimeEvent(ProductAddedToCart))
    } catch (error: Exception) {
        handleAddToCartError(product, error)
    }
}
