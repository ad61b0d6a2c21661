package com.pelnevan.customer.ui.tab.products.plp.sort

/**
 * Always returns null, so every item gets the same null content type.
 */
internal object SortingItemsNullContentType : Function1<Any?, Any?> {
    override fun invoke(it: Any?) = null
}
