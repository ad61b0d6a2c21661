package com.pelnevan.customer.common.data.personalise

import com.gartetra.asw.consumer2.network.model.product.Product
import com.pelnevan.customer.common.entities.list.ListId
import mapping.CartRequestMapper

internal class EngravingRepositoryAddToCartWithEngraving(
    private val repository: EngravingRepository,
) {

    /**
     * Post add to Cart an engraving item
     * @param product the product line item
     * @param quantity the quantity
     * @param engravingId selected engraving id
     */
    suspend operator fun invoke(product: Product, quantity: Int, engravingId: Int?, listId: ListId) {
        // engravingId may be null; it is passed to the mapper unchanged, along with listId.
        val item = CartRequestMapper.create(product = product, quantity = quantity, engravingId = engravingId, listId = listId)
        // The add goes through the cart repository that the engraving repository holds.
        repository.cartRepository.addToCart(item = item)
    }
}
