/*
 * Function object that returns null for any argument, including null.
 */
package com.pelnevan.customer.ui.tab.cart.delivery

object HomeDeliveryItemsDefault : (Any?) -> Nothing? {
    override fun invoke(item: Any?): Nothing? = null
}
