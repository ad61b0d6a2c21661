/*
 * Turns fetched fragrance details into one question option and applies it. The title is one of two
 * strings chosen by the gift flag, and the option carries each detail's small image and id. It
 * then reports ResultsLoaded and advances the flow.
 */
package com.pelnevan.customer.fragrancefinder.ui.discovery.flow

import app.AppContext
import com.gartetra.aswatson.fragrancefinder.network.model.FragranceDetail
import com.pelnevan.customer.fragrancefinder.module.FragranceFinderSearchViewModel
import model.QuestionOption
import model.ResultsLoaded

internal class FragranceFinderSearchFetchResults(
    private val viewModel: FragranceFinderSearchViewModel,
) {
    fun invoke(details: List<FragranceDetail>) {
        val title = AppContext.get().getString(if (viewModel.uiState.value.isGift) 2131952376 else 2131952375)
        val images = details.map { it.images.smallImage }
        val ids = details.map { it.id.toString() }
        viewModel.applyOption(QuestionOption(title = title, images = images, ids = ids), true)
        viewModel.onEvent(ResultsLoaded)
        viewModel.proceed()
    }
}
