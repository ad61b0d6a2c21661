package com.pelnevan.customer.ui.tab.products.plp.sort

internal class SortingItemsContentTypeAtIndex(
    private val contentType: SortingItemsNullContentType,
    private val items: List<Any?>,
) : Function1<Any, Any?> {
    override fun invoke(index: Any): Any? {
        // The index cast fails unless it is a Number; the content type comes from contentType.
        val item = items[(index as Number).toInt()]
        return contentType(item)
    }
}
