/*
 * Passes a chosen question option straight to the search view model's onOptionSelected and adds no
 * logic of its own.
 */
package com.pelnevan.customer.fragrancefinder.ui.discovery.flow

import com.pelnevan.customer.fragrancefinder.module.FragranceFinderSearchViewModel
import model.QuestionOption

internal class FragranceFinderSearchOnOptionSelected(
    private val viewModel: FragranceFinderSearchViewModel,
) {
    fun invoke(option: QuestionOption) {
        viewModel.onOptionSelected(option)
    }
}
