/*
 * Wraps one skin type into a BeautyProfile under the fixed id "osa_skintype", with multi false.
 */
package com.gartetra.asw.consumer2.network.model.beautyProfile

data class OSASkinType(
    val value: OSASkinTypeEnum
) {
    val id = "osa_skintype"
    var multi = false
        private set

    fun toBeautyProfile() = BeautyProfile(id, value, multi)
}
