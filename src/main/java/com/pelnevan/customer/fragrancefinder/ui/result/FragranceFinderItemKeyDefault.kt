package com.pelnevan.customer.fragrancefinder.ui.result

/**
 * Default content type: returns null for every item.
 */
public object FragranceFinderItemKeyDefault : (Any?) -> Any? {
    /**
     * The argument is never read, so any item, including null, maps to null.
     */
    override fun invoke(item: Any?): Any? = null
}
