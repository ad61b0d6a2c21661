/*
 * Returns null as the content type for any item given.
 */
package com.pelnevan.customer.ui.personalise.ui.screens.wrap.ui.components

internal object WrapListItemContentType : (Any?) -> Any? {
    override fun invoke(input: Any?): Any? {
        return null
    }
}
