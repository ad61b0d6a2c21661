/*
 * Wraps one HCChosenColorEnum value as a BeautyProfile under the fixed id "hc_chosen_color", with
 * multi false.
 */
package com.gartetra.asw.consumer2.network.model.beautyProfile

data class HCChosenColor(
    val value: HCChosenColorEnum
) {
    val id: String = "hc_chosen_color"

    var multi: Boolean = false
        private set

    fun toBeautyProfile() = BeautyProfile(id, value, multi)
}
