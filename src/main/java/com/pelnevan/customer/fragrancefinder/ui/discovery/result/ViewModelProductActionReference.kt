/*
 * Exposes the view model's onAction as a plain function value bound to that instance.
 */
package com.pelnevan.customer.fragrancefinder.ui.discovery.result

import com.pelnevan.customer.fragrancefinder.module.FragranceFinderSearchResultViewModel
import searchresult.ProductAction

internal fun viewModelProductActionReference(
    viewModel: FragranceFinderSearchResultViewModel,
): (ProductAction) -> Unit = viewModel::onAction
