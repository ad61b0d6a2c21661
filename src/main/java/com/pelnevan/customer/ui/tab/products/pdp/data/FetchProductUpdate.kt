/*
 * Copies the state with productId set to the given id.
 */
package com.pelnevan.customer.ui.tab.products.pdp.data

internal fun ProductDetailsUIState.fetchProductUpdate(productId: String) = copy(
    productId = productId,
)
