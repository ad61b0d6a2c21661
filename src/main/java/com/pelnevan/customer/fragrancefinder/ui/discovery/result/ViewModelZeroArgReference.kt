/*
 * Exposes the view model's just as a no-argument function value bound to that instance.
 */
package com.pelnevan.customer.fragrancefinder.ui.discovery.result

import com.pelnevan.customer.fragrancefinder.module.FragranceFinderSearchResultViewModel

internal fun viewModelZeroArgReference(
    viewModel: FragranceFinderSearchResultViewModel,
): () -> Unit = viewModel::just
