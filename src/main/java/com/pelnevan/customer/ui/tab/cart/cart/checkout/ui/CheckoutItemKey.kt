package com.pelnevan.customer.ui.tab.cart.cart.checkout.ui

import collectionpoint.CollectionPointDetailsViewModel

/** Content type of each checkout row: none is set. */
class CheckoutItemKey(
    val items: List<CollectionPointDetailsViewModel>
) : Function1<Int, Any?> {
    /**
     * Reading items[index] still throws for an index out of range, though the value is dropped.
     */
    override fun invoke(index: Int): Any? {
        items[index]
        return null
    }
}
