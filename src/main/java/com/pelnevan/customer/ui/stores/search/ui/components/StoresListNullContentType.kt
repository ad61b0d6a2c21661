package com.pelnevan.customer.ui.stores.search.ui.components

// Default content type of the store list items: none.
object StoresListNullContentType : (Any?) -> Any? {
    /**
     * The item index is ignored, so every store item shares one content type.
     */
    override fun invoke(it: Any?): Any? = null
}
