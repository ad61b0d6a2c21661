package com.pelnevan.customer.ui.tab.home.home.ui

/** Content type of the home list item at an index, taken from the default selector. */
class HomeItemContentType(
    private val keySelector: HomeItemDefaultKey,
    private val items: List<Any?>,
) : (Int) -> Any? {
    override fun invoke(index: Int): Any? {
        // Always null, as HomeItemDefaultKey ignores the item; index must still lie within items.
        return keySelector(items[index])
    }
}
