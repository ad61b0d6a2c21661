/*
 * Wraps one ArmoSeason and turns it into a BeautyProfile under the armo_season key, with multi
 * false and active left null.
 */
package com.gartetra.asw.consumer2.network.model.beautyProfile

data class BeautyProfileArmo(
    val value: ArmoSeason,
) {
    val id = ArmoSeason.ARMO_SEASON_API_KEY
    val multi = false

    fun toBeautyProfile() = BeautyProfile(
        name = id,
        value = value,
        multi = multi,
    )
}
