/*
 * Wraps one FFIntensityEnum value as a BeautyProfile under the fixed id "ff_intensity", with multi
 * false.
 */
package com.gartetra.asw.consumer2.network.model.beautyProfile

data class FFIntensity(
    val value: FFIntensityEnum
) {
    val id: String = "ff_intensity"

    var multi: Boolean = false
        private set

    fun toBeautyProfile() = BeautyProfile(id, value, multi)
}
