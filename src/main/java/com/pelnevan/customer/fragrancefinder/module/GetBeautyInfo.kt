/*
 * Fetches the beauty info from the store controller and stores its fragrance-finder data, from
 * getFFData, as the state's beautyProfile. A missing body stores null, replacing any earlier
 * profile.
 */
package com.pelnevan.customer.fragrancefinder.module

import com.gartetra.asw.consumer2.network.model.beautyProfile.BeautyProfileInformation
import kotlinx.coroutines.flow.update

// com.pelnevan.customer.fragrancefinder.module.FragranceFinderSearchResultViewModel.getBeautyInfo()
private suspend fun FragranceFinderSearchResultViewModel.getBeautyInfo() {
    val value: BeautyProfileInformation? =
        controllers.store.fetchBeautyInfo()
            .body
    val beautyProfile = value?.getFFData()

    state.update {
        it.copy(
            beautyProfile =
                beautyProfile
        )
    }
}
