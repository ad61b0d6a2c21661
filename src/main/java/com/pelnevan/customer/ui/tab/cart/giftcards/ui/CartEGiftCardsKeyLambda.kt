package com.pelnevan.customer.ui.tab.cart.giftcards.ui

/** Resolves the value for the item at an index through [keyFactory]. */
class CartEGiftCardsKeyLambda(
    val keyFactory: CartEGiftCardsKeyFactoryDefault,
    val items: List<*>,
) : (Int) -> Any? {

    /**
     * Throws IndexOutOfBoundsException when index falls outside items; nothing checks bounds
     * first.
     */
    override fun invoke(index: Int): Any? = keyFactory(items[index])
}
