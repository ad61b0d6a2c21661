package com.pelnevan.customer.ui.personalise.ui.screens

// Content type for each item: the item is looked up, but no content type is given.
internal class PersonaliseHomeItemKey(private val items: List<Int>): (Int) -> Any? {
    override fun invoke(index: Int): Any? {
        // An index outside items throws IndexOutOfBoundsException; any valid index yields null.
        items[index]
        return null
    }
}
