package com.pelnevan.customer.ui.tab.home.home.ui

/** Default content type for home list items: always null. */
object HomeItemDefaultKey : (Any?) -> Any? {
    /**
     * Returns null for every item, so all items share one content type.
     */
    override fun invoke(item: Any?): Any? = null
}
