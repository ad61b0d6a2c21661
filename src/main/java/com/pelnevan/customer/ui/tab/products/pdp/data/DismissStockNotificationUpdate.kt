/*
 * Copies the state, turning the stock notification modal flag off.
 */
package com.pelnevan.customer.ui.tab.products.pdp.data

internal fun ProductDetailsUIState.dismissStockNotificationUpdate(): ProductDetailsUIState =
    copy(
        stockNotificationModal = false,
    )
