package com.pelnevan.customer.ui.tab.cart.adjust.ui

import com.pelnevan.customer.common.entities.purchase.cart.CartUpdate

// Content type of an updated-item row: reads the item at the index and gives no type.
class UpdatedItemsContentType(private val items: List<CartUpdate>) : (Int) -> Any? {
    override fun invoke(index: Int): Any? {
        // An out-of-range index throws here. Otherwise every row reports null.
        items[index]
        return null
    }
}
