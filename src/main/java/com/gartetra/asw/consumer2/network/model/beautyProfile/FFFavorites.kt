/*
 * Wraps a list of favorites and flattens it into a BeautyProfile under the fixed id
 * "ff_favorites", with the values joined by commas.
 */
package com.gartetra.asw.consumer2.network.model.beautyProfile

data class FFFavorites(
    val value: List<String>
) {
    val id: String = "ff_favorites"

    var multi: Boolean = false
        private set

    fun toBeautyProfile(): BeautyProfile = BeautyProfile(
        id, value.joinToString(","), multi
    )
}
