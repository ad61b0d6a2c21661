/*
 * Builds the per-index content lambda for a lazy list. For an index, it takes the product and its
 * optional UI state at that position. It renders them with FragranceFinderListItem and passes the
 * select, add and details callbacks through unchanged.
 */
package com.pelnevan.customer.fragrancefinder.ui.result

import androidx.compose.foundation.lazy.LazyItemScope
import androidx.compose.runtime.Composable
import com.gartetra.asw.consumer2.network.model.product.Product
import model.FragranceFinderProductItem
import shared.FragranceFinderListItem
import uistate.FragranceFinderUiState

object FragranceFinderItemContent {
    operator fun invoke(
        items: List<Pair<FragranceFinderProductItem, FragranceFinderUiState?>>,
        onSelect: (Product) -> Unit,
        onAdd: (Product, Int) -> Unit,
        onDetails: (Product) -> Unit,
    ): @Composable LazyItemScope.(Int) -> Unit = {
        items[it].let { (product, ui) ->
            FragranceFinderListItem(
                product,
                ui,
                onSelect,
                onAdd,
                onDetails,
            )
        }
    }
}
