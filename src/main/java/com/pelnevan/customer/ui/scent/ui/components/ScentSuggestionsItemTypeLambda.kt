package com.pelnevan.customer.ui.scent.ui.components

class ScentSuggestionsItemTypeLambda(
    private val items: List<*>,
) : (Int) -> Any? {
    // Items have no content type; the lookup only checks that the index exists.
    override fun invoke(index: Int): Any? {
        // An out-of-range index throws IndexOutOfBoundsException; every valid index yields null.
        items[index]
        return null
    }
}
