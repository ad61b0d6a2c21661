/*
 * Wraps one current hair colour and turns it into a BeautyProfile under the fixed id
 * "hc_current_color", with multi false.
 */
package com.gartetra.asw.consumer2.network.model.beautyProfile

data class HCCurrentColor(
    val value: HCCurrentColorEnum
) {
    val id = "hc_current_color"
    var multi = false
        private set

    fun toBeautyProfile() = BeautyProfile(id, value, multi)
}
