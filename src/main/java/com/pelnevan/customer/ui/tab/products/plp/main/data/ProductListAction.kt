/*
 * Closed set of actions, as objects or data classes; some carry the Product with its index and
 * ListId, and others carry a filter Breadcrumb or nothing. Because the class is sealed, an
 * exhaustive when over it must handle every subclass.
 */
package com.pelnevan.customer.ui.tab.products.plp.main.data

import com.gartetra.asw.consumer2.network.model.product.Breadcrumb
import com.gartetra.asw.consumer2.network.model.product.Product
import com.pelnevan.customer.common.entities.list.ListId

sealed class ProductListAction {

    data object ResetScrollPosition : ProductListAction()

    data class ProductViewed(val product: Product, val index: Int, val listId: ListId) : ProductListAction()

    data class ToggleWishlist(
        val product: Product,
        val add: Boolean
    ) : ProductListAction()

    data class AddToCart(val product: Product, val index: Int) : ProductListAction()
    /**
     * Carries the same product, index and ListId fields as the OpenPDP event.
     */
    data class NavigateToProduct(val product: Product, val index: Int, val listId: ListId) : ProductListAction()
    data class RemoveFilter(val filter: Breadcrumb) : ProductListAction()
    data object RemoveAllFilters : ProductListAction()
    data object DismissErrors : ProductListAction()
    data object RetryProductList : ProductListAction()
}
