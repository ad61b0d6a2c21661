/*
 * Shows a product's variant options as selectable items: one centered item when the variant matrix
 * has exactly one entry, otherwise a horizontally scrolling row. The index of the entry whose
 * option code matches the product's default SKU or code is remembered. It is used as the row's
 * starting scroll position and applied again by an effect whenever it changes. Each item gets the
 * callback, so a chosen variant code goes straight to the caller.
 */
package com.pelnevan.customer.common.ui.composables.product.variant

import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Box
import androidx.compose.foundation.layout.PaddingValues
import androidx.compose.foundation.layout.fillMaxHeight
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.lazy.LazyRow
import androidx.compose.foundation.lazy.itemsIndexed
import androidx.compose.foundation.lazy.rememberLazyListState
import androidx.compose.runtime.Composable
import androidx.compose.runtime.LaunchedEffect
import androidx.compose.runtime.remember
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.unit.dp
import com.gartetra.asw.consumer2.network.model.product.Product
import com.pelnevan.customer.common.entities.product.defaultSkuOrCode

@Composable
fun ProductVariantSelector(
    product: Product?,
    modifier: Modifier = Modifier,
    onVariantSelected: (variantCode: String) -> Unit,
) {
    val current = product?.defaultSkuOrCode
    val variantMatrix = product?.variantMatrix

    // Index of the variant matching the current code; falls back to the first item
    val selectedIndex = remember(current, variantMatrix) {
        (variantMatrix?.indexOfFirst { it.variantOption?.code == current } ?: 0).coerceAtLeast(0)
    }

    // The initial index only counts when the state is first created, so later changes to the
    // selection rely on the effect at the end.
    val listState = rememberLazyListState(initialFirstVisibleItemIndex = selectedIndex)

    val lastVariantMatrix = variantMatrix?.lastOrNull()
    // Only exactly one entry takes this path. A null or empty matrix goes to the row branch and
    // shows nothing.
    if (variantMatrix?.size == 1 && lastVariantMatrix != null) {
        Box(
            modifier = modifier.padding(horizontal = 8.dp),
            contentAlignment = Alignment.Center
        ) {
            ProductVariantSelectorItem(
                variantMatrix = lastVariantMatrix,
                product = product,
                onVariantSelected = onVariantSelected,
                modifier = Modifier.fillMaxHeight()
            )
        }
    } else {
        // A null matrix becomes an empty list, so the row still composes.
        val variantMatrices = product?.variantMatrix ?: emptyList()
        LazyRow(
            modifier = modifier,
            state = listState,
            contentPadding = PaddingValues(horizontal = 8.dp),
            horizontalArrangement = Arrangement.spacedBy(8.dp),
            verticalAlignment = Alignment.CenterVertically,
        ) {
            // Keys come from each entry's option code, which the list needs to be distinct. The
            // non-null assertions throw if an entry has no option or code.
            itemsIndexed(
                items = variantMatrices,
                key = { _, variantMatrix ->
                    variantMatrix.variantOption!!.code!!
                }
            ) { index, variantMatrix ->
                ProductVariantSelectorItem(
                    variantMatrix = variantMatrix,
                    product = product,
                    onVariantSelected = onVariantSelected,
                )
            }
        }
    }

    // Runs on first composition and again when the index changes. For example, a new default code
    // matching entry 3 scrolls the row to item 3.
    LaunchedEffect(selectedIndex) {
        listState.scrollToItem(selectedIndex)
    }
}
