/*
 * Lists the user intents the order history screen can raise. Product actions also carry the item's
 * list position, and stock notification requests need only a product code.
 */
package com.pelnevan.customer.ui.tab.account.order.history.data

import com.gartetra.asw.consumer2.network.model.product.Product

internal sealed class OrderHistoryAction {
    data object DismissErrors : OrderHistoryAction()

    data object OpenProducts : OrderHistoryAction()

    data class AddToCart(val product: Product, val index: Int) : OrderHistoryAction()

    data class SelectProduct(val product: Product, val index: Int) : OrderHistoryAction()

    /**
     * The add flag gives the direction of the toggle: true adds the product and false removes it.
     */
    data class ToggleWishlist(val product: Product, val add: Boolean) : OrderHistoryAction()

    data class RequestStockNotification(val productCode: String) : OrderHistoryAction()
}
