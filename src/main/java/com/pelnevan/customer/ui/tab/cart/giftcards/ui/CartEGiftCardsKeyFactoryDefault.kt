package com.pelnevan.customer.ui.tab.cart.giftcards.ui

/** Shared default factory for gift card list items; yields no value for any item. */
object CartEGiftCardsKeyFactoryDefault : (Any?) -> Any? {
    /**
     * Returns null for every item, whatever its type or content.
     */
    override fun invoke(item: Any?): Any? = null
}
