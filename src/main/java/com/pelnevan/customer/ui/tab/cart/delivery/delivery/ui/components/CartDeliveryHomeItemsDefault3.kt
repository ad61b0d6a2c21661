package com.pelnevan.customer.ui.tab.cart.delivery.delivery.ui.components

class CartDeliveryHomeItemsDefault3(
    val factory: CartDeliveryHomeItemsDefault1,
    val items: List<*>
) : Function1<Any?, Any?> {
    /**
     * The argument must be a Number; an out-of-range index throws before null is returned.
     */
    override fun invoke(p1: Any?): Any? {
        // Reads the item at the index; the default content type is always null.
        items[(p1 as Number).toInt()]
        return null
    }
}
