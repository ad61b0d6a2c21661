/*
 * Reports each list entry's product with its index, but only after loading has finished and the
 * list is non-empty.
 */
package com.pelnevan.customer.fragrancefinder.ui.result

import uistate.FragranceFinderListUiState
import com.gartetra.asw.consumer2.network.model.product.Product

fun  FragranceFinderListItemsVisible(
    uiState: FragranceFinderListUiState,
    onItemVisible: (Product, Int) -> Unit
) {
    if (!uiState.loading && uiState.items.isNotEmpty()) {
        uiState.items.forEachIndexed { index, (product) ->
            onItemVisible(product.product, index)
        }
    }
}
