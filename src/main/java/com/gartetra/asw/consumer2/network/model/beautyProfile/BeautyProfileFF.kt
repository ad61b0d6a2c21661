/*
 * Groups the FF selections, each nullable, with the API key for each; scents is the only
 * list-valued field.
 */
package com.gartetra.asw.consumer2.network.model.beautyProfile

data class BeautyProfileFF(
    val favorites: FFFavorites?,
    val gender: FFGender?,
    val intensity: FFIntensity?,
    val scents: List<FFScent>?,
) {
    companion object {
        const val FF_FAVORITES_API_KEY = "ff_favorites"
        const val FF_GENDER_API_KEY = "ff_gender"
        const val FF_INTENSITY_API_KEY = "ff_intensity"
        const val FF_SCENTS_API_KEY = "ff_scents"
    }
}
