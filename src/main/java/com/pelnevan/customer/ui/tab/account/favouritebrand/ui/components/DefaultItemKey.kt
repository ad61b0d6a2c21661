/*
 * Key function that returns null for every item it is given.
 */
package com.pelnevan.customer.ui.tab.account.favouritebrand.ui.components

object DefaultItemKey : Function1<Any?, Any?> {
    override fun invoke(item: Any?): Any? {
        return null
    }
}
