package com.pelnevan.customer.ui.tab.cart.delivery.delivery.ui.components

// Default content type for every item: none.
object CartDeliveryHomeItemsDefault1 : Function1<Any?, Any?> {
    /**
     * Ignores its argument, so all items share one null content type.
     */
    override fun invoke(p1: Any?): Any? {
        return null
    }
}
