/*
 * Product actions form a sealed hierarchy, so a when over them can be exhaustive.
 */
package com.pelnevan.customer.ui.tab.products.categories.data

import com.gartetra.asw.consumer2.network.model.product.Product
import com.pelnevan.customer.common.entities.list.ListId

sealed class ProductActions {
    /**
     * Carries the chosen product together with its index and the list it came from.
     */
    data class ProductSelected(
        val product: Product,
        val index: Int,
        val listId: ListId,
    ) : ProductActions()
}
