/*
 * Declares a sealed set of home-tab events; cases without data are data objects, so they print by
 * name and compare equal.
 */
package com.pelnevan.customer.ui.tab.home.data

import com.gartetra.asw.consumer2.network.model.product.Product
import com.pelnevan.customer.common.entities.list.ListId

sealed class HomeEvent {
    data object ProductAddedToCart : HomeEvent()
    data class OpenPDP(
        val product: Product,
        val index: Int,
        val listId: ListId
    ) : HomeEvent()

    data class OpenExternalLink(val url: String) : HomeEvent()
    data object OpenWelcomePage : HomeEvent()
    data class OpenMiniPDP(val productCode: String) : HomeEvent()
}
