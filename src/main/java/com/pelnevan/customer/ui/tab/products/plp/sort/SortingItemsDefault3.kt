package com.pelnevan.customer.ui.tab.products.plp.sort

internal class SortingItemsDefault3(
    private val keySelector: SortingItemsDefault1,
    private val items: List<Any?>,
) : Function1<Any, Any?> {
    override fun invoke(index: Any): Any? {
        // The index cast fails unless it is a Number; the key comes from keySelector.
        val item = items[(index as Number).toInt()]
        return keySelector(item)
    }
}
