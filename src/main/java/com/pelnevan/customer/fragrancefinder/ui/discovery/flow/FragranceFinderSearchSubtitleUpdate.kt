/*
 * Rebuilds a summary option from the current selections. It picks one of four strings by the gift
 * flag and by whether exactly one item is selected, gathers every selection's images and ids, and
 * applies the option. It then sends a message describing the mode.
 */
package com.pelnevan.customer.fragrancefinder.ui.discovery.flow

import app.AppContext
import com.pelnevan.customer.fragrancefinder.module.FragranceFinderSearchViewModel
import model.QuestionOption
import model.ShowMessage

internal class FragranceFinderSearchSubtitleUpdate(
    private val viewModel: FragranceFinderSearchViewModel,
) {
    fun invoke() {
        val uiState = viewModel.uiState
        val title = if (uiState.value.isGift) {
            if (uiState.value.selections.size == 1) {
                AppContext.get().getString(2131952374)
            } else {
                AppContext.get().getString(2131952372)
            }
        } else if (uiState.value.selections.size == 1) {
            AppContext.get().getString(2131952373)
        } else {
            AppContext.get().getString(2131952371)
        }
        val images = uiState.value.selections.flatMap { it.images }
        val ids = uiState.value.selections.map { it.id }
        viewModel.applyOption(QuestionOption(title = title, images = images, ids = ids), true)
        // Titles are joined with spaces, so selections titled Rose and Oud give "select scent:
        // Rose Oud" in mode 0. Mode 1 uses a fixed label, and any other ordinal throws.
        val answers = uiState.value.selections.joinToString(" ") { it.title }
        val label = when (viewModel.mode.ordinal) {
            0 -> "select scent: $answers"
            1 -> "Progress 2"
            else -> throw NoWhenBranchMatchedException()
        }
        viewModel.onEvent(ShowMessage(label))
    }
}
