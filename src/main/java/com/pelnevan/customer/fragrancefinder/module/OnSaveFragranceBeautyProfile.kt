/*
 * Shows the profile dialog, then builds the fragrance-finder beauty-profile entries and saves them
 * with setBeautyInfo. Entries are added in a fixed order: favourites, gender, intensity, each
 * chosen scent marked selected, then earlier saved scents not chosen now, marked not selected.
 */
package com.pelnevan.customer.fragrancefinder.module

import com.gartetra.asw.consumer2.network.model.beautyProfile.FFFavorites
import com.gartetra.asw.consumer2.network.model.beautyProfile.FFGender
import com.gartetra.asw.consumer2.network.model.beautyProfile.FFGenderEnum
import com.gartetra.asw.consumer2.network.model.beautyProfile.FFIntensity
import com.gartetra.asw.consumer2.network.model.beautyProfile.FFIntensityEnum
import com.gartetra.asw.consumer2.network.model.beautyProfile.FFScent
import com.gartetra.asw.consumer2.network.model.beautyProfile.FFScentEnum
import kotlinx.coroutines.flow.update

// com.pelnevan.customer.fragrancefinder.module.FragranceFinderSearchResultViewModel.onSaveFragranceBeautyProfile()
private suspend fun FragranceFinderSearchResultViewModel.onSaveFragranceBeautyProfile() {
    profileDialogState.update { it.copy(showDialog = true) }
    val toBeSaved =
        mutableListOf<BeautyProfileEntry?>().apply {
            // A null favourites list is saved as an empty one rather than left out.
            add(FFFavorites(favorites ?: emptyList()).toBeautyProfile())
            // Gender "f" and "m" map to feminine and masculine; any other value, null included, is
            // saved as unisex.
            add(
                FFGender(
                    when (gender) {
                        "f" -> FFGenderEnum.feminine
                        "m" -> FFGenderEnum.masculine
                        else -> FFGenderEnum.unisex
                    }
                ).toBeautyProfile()
            )
            // Intensity 1, 2 and 3 map to gentle, moderate and intense; any other value, such as 0
            // or null, is saved as moderate.
            add(
                FFIntensity(
                    when (intensity) {
                        1 -> FFIntensityEnum.gentle
                        2 -> FFIntensityEnum.moderate
                        3 -> FFIntensityEnum.intense
                        else -> FFIntensityEnum.moderate
                    }
                ).toBeautyProfile()
            )
            // Codes "1" to "5" map to the five scent kinds and any other code is saved as floral,
            // so two unknown codes give two floral entries; a null scents list adds none.
            scents?.forEach {
                add(
                    FFScent(
                        true,
                        value =
                            when (it) {
                                "1" -> FFScentEnum.floral
                                "2" -> FFScentEnum.ambery
                                "3" -> FFScentEnum.woody
                                "4" -> FFScentEnum.fresh
                                "5" -> FFScentEnum.aromatic
                                else -> FFScentEnum.floral
                            }
                    ).toBeautyProfile()
                )
            }
            // Previously saved scents that were not chosen now are kept as not selected
            val existingScents = searchState.value.beautyProfile?.getScents()
            // Uses the list's contains, so a saved scent is left out only when its converted entry
            // equals one already added.
            existingScents?.filterNot { contains(it.toBeautyProfile()) }?.forEach {
                add(FFScent(false, value = it.value).toBeautyProfile())
            }
        }

    setBeautyInfo(toBeSaved)
}
