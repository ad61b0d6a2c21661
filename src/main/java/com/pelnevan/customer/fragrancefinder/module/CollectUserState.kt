/*
 * Collects the user repository's userState flow into this view model through a
 * ViewModelFlowCollector built with 0, suspending until that flow ends.
 */
package com.pelnevan.customer.fragrancefinder.module

import searchresult.ViewModelFlowCollector

// com.pelnevan.customer.fragrancefinder.module.FragranceFinderSearchResultViewModel.collectUserState()
private suspend fun FragranceFinderSearchResultViewModel.collectUserState() {
    userRepository.userState.collect(ViewModelFlowCollector(this, 0))
}
