package com.pelnevan.customer.ui.tab.products.plp.sort

internal class SortingItemsDefault2(
    private val items: List<Any?>,
    private val itemContent: (Any?) -> Any,
) : Function1<Any, Any> {
    /**
     * Index must be a Number; out-of-range values throw from the list lookup.
     */
    override fun invoke(index: Any): Any =
        itemContent.invoke(items[(index as Number).toInt()])
}
