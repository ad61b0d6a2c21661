/*
 * Wraps one FOFSkinToneEnum value as a BeautyProfile under the fixed id "fof_skintone", with multi
 * false.
 */
package com.gartetra.asw.consumer2.network.model.beautyProfile

data class FOFSkinTone(
    val value: FOFSkinToneEnum
) {
    val id: String = "fof_skintone"

    var multi: Boolean = false
        private set

    fun toBeautyProfile(): BeautyProfile = BeautyProfile(id, value, multi)
}
