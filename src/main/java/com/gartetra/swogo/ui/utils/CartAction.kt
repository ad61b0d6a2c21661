package com.gartetra.swogo.ui.utils

import com.gartetra.swogo.network.model.SwogoBundle
import com.gartetra.swogo.network.model.SwogoItem

/**
 * A UI model that uses specific [SwogoBundle] and [SwogoItem] types to flag user interactions of
 * interest
 */
sealed class CartAction {
    /**
     * Add a bundle to the cart
     */
    data class AddToCart(
        val bundle: SwogoBundle,
    ) : CartAction()

    /**
     * The quantity of an item within a bundle is changed
     */
    data class QuantityUpdated(
        val bundle: SwogoBundle,
        val item: SwogoItem,
        val quantity: Int,
    ) : CartAction()

    /**
     * An item within a bundle is selected
     */
    data class ProductSelected(
        val bundle: SwogoBundle,
        val item: SwogoItem,
    ) : CartAction()

    /**
     * The alternatives of an item within a bundle are clicked
     */
    data class AlternativesClicked(
        val bundle: SwogoBundle,
        val item: SwogoItem,
    ) : CartAction()
}
