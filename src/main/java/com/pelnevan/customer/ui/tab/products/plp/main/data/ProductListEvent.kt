/*
 * Closed set of outputs; OpenPDP carries the full Product with its index and ListId, whereas
 * OpenMiniPDP carries only a product code string.
 */
package com.pelnevan.customer.ui.tab.products.plp.main.data

import com.gartetra.asw.consumer2.network.model.product.Product
import com.pelnevan.customer.common.entities.list.ListId

sealed class ProductListEvent {

    data class OpenPDP(val product: Product, val index: Int, val listId: ListId) : ProductListEvent()
    data class OpenMiniPDP(val productCode: String) : ProductListEvent()
    data object ProductAddedToCart : ProductListEvent()
    data object OpenWelcomePage : ProductListEvent()
}
