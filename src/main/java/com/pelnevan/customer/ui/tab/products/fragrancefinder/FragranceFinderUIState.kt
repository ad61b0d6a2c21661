/*
 * Holds the state of one product's fragrance-finder section, which FragranceFinderUseCase replaces
 * by copying.
 */
package com.pelnevan.customer.ui.tab.products.fragrancefinder

import com.gartetra.aswatson.fragrancefinder.network.model.FragranceDetail

/**
 * Lists stay null, not empty, when their source response carried no body.
 */
data class FragranceFinderUIState(
    val inProgress: Boolean = false,
    val hasErrors: Boolean = false,
    val showFragranceFinder: Boolean = false,
    val family: FragranceFinderScent? = null,
    val notesList: List<FragranceFinderScent>? = null,
    val similarScent: List<FragranceFinderScent>? = null,
    val detailResponseBody: FragranceDetail? = null,
    val recommendedResponseBody: List<FragranceDetail>? = null,
)
