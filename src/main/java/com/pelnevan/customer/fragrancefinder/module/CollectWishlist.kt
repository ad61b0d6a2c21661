/*
 * Collects the wishlist's changes flow into this view model through a ViewModelFlowCollector built
 * with 1, suspending until that flow ends.
 */
package com.pelnevan.customer.fragrancefinder.module

import searchresult.ViewModelFlowCollector

// com.pelnevan.customer.fragrancefinder.module.FragranceFinderSearchResultViewModel.collectWishlist()
private suspend fun FragranceFinderSearchResultViewModel.collectWishlist() {
    wishlist.changes.collect(ViewModelFlowCollector(this, 1))
}
