/*
 * One-time outcomes the product details logic sends outward; toggleWishlist2 wraps OpenWelcomePage
 * with wrapEvent and emits it on eventFlow.
 */
package com.pelnevan.customer.ui.tab.products.pdp.data

import com.gartetra.asw.consumer2.network.model.product.Product
import com.pelnevan.customer.common.entities.list.ListId

sealed class ProductDetailsEvent {
    data class OpenRecommendedProduct(val product: Product, val index: Int, val listId: ListId) : ProductDetailsEvent()
    data object OpenWelcomePage : ProductDetailsEvent()
    data object ProductAddedToCart : ProductDetailsEvent()
}
