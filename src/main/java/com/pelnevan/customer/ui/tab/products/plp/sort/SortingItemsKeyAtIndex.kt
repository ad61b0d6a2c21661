/*
 * Turns a numeric index into the key of the item at that position.
 */
package com.pelnevan.customer.ui.tab.products.plp.sort

internal class SortingItemsKeyAtIndex(
    private val items: List<Any?>,
    private val key: (Any?) -> Any,
) : Function1<Any, Any> {
    /**
     * Fractional numbers are truncated by toInt, so 2.7 reads the item at index 2.
     */
    override fun invoke(index: Any): Any =
        key.invoke(items[(index as Number).toInt()])
}
