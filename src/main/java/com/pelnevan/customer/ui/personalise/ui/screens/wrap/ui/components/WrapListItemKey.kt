/*
 * Returns null as the key for any item it is given.
 */
package com.pelnevan.customer.ui.personalise.ui.screens.wrap.ui.components

internal object WrapListItemKey : (Any?) -> Any? {
    override fun invoke(input: Any?): Any? {
        return null
    }
}
