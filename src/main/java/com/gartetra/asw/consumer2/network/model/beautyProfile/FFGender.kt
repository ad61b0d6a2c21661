/*
 * Wraps one FFGenderEnum value as a BeautyProfile under the fixed id "ff_gender", with multi
 * false.
 */
package com.gartetra.asw.consumer2.network.model.beautyProfile

data class FFGender(
    val value: FFGenderEnum
) {
    val id: String = "ff_gender"

    var multi: Boolean = false
        private set

    fun toBeautyProfile() = BeautyProfile(id, value, multi)
}
