/*
 * Adds a product without variants to the cart from the product list and marks its code as in
 * progress meanwhile; for a product with variants it emits an OpenMiniPDP event instead.
 */
package com.pelnevan.customer.ui.tab.products.plp.main.data

import com.gartetra.asw.consumer2.network.model.product.Product
import com.pelnevan.customer.common.data.purchase.cart.CartRepository
import com.pelnevan.customer.common.domain.datatypes.wrapEvent
import com.pelnevan.customer.common.entities.error.requireNonNullOrThrow
import com.pelnevan.customer.common.entities.list.ListId
import com.pelnevan.customer.common.entities.product.getDefaultSkuOrCode
import com.pelnevan.customer.common.entities.product.hasVariants

suspend fun ProductsListViewModel.addToCartAction(baseProduct: Product, quantity: Int) {
    val productCode = baseProduct.getDefaultSkuOrCode().requireNonNullOrThrow()
    if (baseProduct.hasVariants()) {
        mutableEvents.emit(ProductListEvent.OpenMiniPDP(productId = productCode).wrapEvent())
    } else {
        // If addToCart throws, the reset below is skipped, and addToCartErrorHandler removes the
        // same code from addToCartIdsInProgress.
        setAddToCartInProgress(productCode, true)
        cartRepository.addToCart(
            baseProduct = baseProduct,
            quantity = quantity,
            listId = ListId.Brand(baseProduct.masterBrand?.name.orEmpty())
        )
        setAddToCartInProgress(productCode, false)
        mutableEvents.emit(ProductListEvent.ProductAddedToCart.wrapEvent())
    }
}
