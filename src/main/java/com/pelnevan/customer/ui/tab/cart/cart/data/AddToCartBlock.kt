/*
 * Handles an add-to-cart request for one product. Products with variants only trigger a
 * VariantSelection event for the UI, while others are added through the cart repository at the
 * given position, tagged with a brand list id. The charity list entry for that product is marked
 * as loading before the add and unmarked after it.
 */
package com.pelnevan.customer.ui.tab.cart.cart.data

import com.gartetra.asw.consumer2.network.model.product.Product
import com.pelnevan.customer.common.entities.error.requireNonNullOrThrow
import com.pelnevan.customer.common.entities.list.ListId
import com.pelnevan.customer.common.entities.product.getDefaultSkuOrCode
import com.pelnevan.customer.common.entities.product.hasVariants

internal class AddToCartBlock(
    private val product: Product,
    private val viewModel: CartViewModel,
    private val label: Int,
) {
    suspend operator fun invoke() {
        val productId = product.getDefaultSkuOrCode().requireNonNullOrThrow()

        if (product.hasVariants()) {
            viewModel.mutableEvents.emit(value = CartEvent.VariantSelection(productId))
        } else {
            viewModel.invokeUpdateCharityList(productId = productId, isLoading = true)
            // The remaining parameters keep their default values.
            viewModel.cartRepository.addToCart(
                product,
                position = label,
                listId = ListId.Brand(product.masterBrand?.name ?: ""),
            )
            // Reached only after addToCart returns without throwing.
            viewModel.invokeUpdateCharityList(productId = productId, isLoading = false)
        }
    }
}
