package com.pelnevan.customer.ui.tab.home.data

import com.gartetra.asw.consumer2.network.model.product.Product
import com.pelnevan.customer.common.entities.error.requireNonNullOrThrow
import com.pelnevan.customer.common.entities.list.ListId
import com.pelnevan.customer.common.entities.product.getDefaultSkuOrCode
import com.pelnevan.customer.common.entities.product.hasVariants

/**
 * Adds a product to the cart from the home screen, or opens the mini PDP when the product has
 * variants.
 */
internal class AddToCartAction(
    private val product: Product,
    private val viewModel: HomeViewModel,
    private val quantity: Int
) {
    suspend operator fun invoke() {
        // Both branches need the default SKU or code.
        val productCodeOrSku = product.getDefaultSkuOrCode().requireNonNullOrThrow()
        
        if (product.hasVariants()) {
            viewModel.events.emit(HomeEvent.OpenMiniPDP(productCodeOrSku))
        } else {
            viewModel.setAddToCartInProgress(productCodeOrSku, true)
            
            viewModel.cartRepository.addToCart(
                product = product,
                quantity = quantity,
                listId = ListId.Brand(
                    product.masterBrand?.name.orEmpty()
                )
            )
            
            viewModel.setAddToCartInProgress(productCodeOrSku, false)
            viewModel.events.emit(HomeEvent.ProductAddedToCart)
        }
    }
}
