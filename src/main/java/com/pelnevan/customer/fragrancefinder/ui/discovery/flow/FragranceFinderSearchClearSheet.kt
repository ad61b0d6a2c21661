/*
 * Hides the search view model's sheet by copying its state with isVisible set to false, keeping
 * every other sheet field.
 */
package com.pelnevan.customer.fragrancefinder.ui.discovery.flow

import com.pelnevan.customer.fragrancefinder.module.FragranceFinderSearchViewModel
import kotlinx.coroutines.flow.update

internal class FragranceFinderSearchClearSheet(
    private val viewModel: FragranceFinderSearchViewModel,
) {
    fun invoke() {
        viewModel.sheetState.update { it.copy(isVisible = false) }
    }
}
