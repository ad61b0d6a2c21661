/*
 * Lists one-off outcomes sent toward the screen, such as opening a full or mini product page or
 * confirming a cart add or a stock notification request. A full page open carries the product, its
 * position and the list it came from.
 */
package com.pelnevan.customer.ui.tab.account.order.history.data

import com.gartetra.asw.consumer2.network.model.product.Product
import com.pelnevan.customer.common.entities.list.ListId

internal sealed class OrderHistoryEvent {
    data class OpenPDP(val product: Product, val index: Int, val listId: ListId) : OrderHistoryEvent()

    data class OpenMiniPDP(val productCode: String) : OrderHistoryEvent()

    data object ProductAddedToCart : OrderHistoryEvent()

    data object StockNotificationRequested : OrderHistoryEvent()

    /**
     * Subtypes must expose the code of the product their event concerns.
     */
    sealed class ProductEvent : OrderHistoryEvent() {
        abstract val productCode: String
    }
}
