package com.pelnevan.customer.ui.navigation

import com.pelnevan.customer.common.entities.list.ListId

/**
 * Where a product page was opened from: the product's position in its list and that list, which
 * the page reports with its analytics events.
 */
data class PdpNavigationExtras(
    val index: Int?,
    val listId: ListId?,
)
