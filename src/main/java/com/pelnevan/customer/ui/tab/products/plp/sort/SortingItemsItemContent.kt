/*
 * Renders one sort option of a lazy list: it takes the SortType at the given index, draws it in a
 * SortOptionRow with SortOptionContent against the current selectedState, and ends with a divider.
 */
package com.pelnevan.customer.ui.tab.products.plp.sort

import androidx.compose.foundation.lazy.LazyItemScope
import androidx.compose.material3.HorizontalDivider
import androidx.compose.runtime.Composable
import com.gartetra.asw.consumer2.network.model.SortType
import components.SortOptionContent
import components.SortOptionRow
import sorting.SortState

internal class SortingItemsItemContent(
    private val items: List<SortType>,
    private val onSortSelected: (SortType) -> Unit,
    private val selectedState: SortState,
) {
    // One row per sort option, followed by a divider
    @Composable
    operator fun invoke(scope: LazyItemScope, index: Int) {
        val type = items[index]
        // One handler serves both the row and its content, so either tap reports the same type to
        // onSortSelected.
        val onClick = { onSortSelected(type) }
        SortOptionRow(onClick = onClick) {
            SortOptionContent(type, selectedState, onClick)
        }
        HorizontalDivider()
    }
}
