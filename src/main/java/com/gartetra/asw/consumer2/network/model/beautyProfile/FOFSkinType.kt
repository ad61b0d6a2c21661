/*
 * Wraps one FOFSkinTypeEnum value as a BeautyProfile under the fixed id "fof_skintype", with multi
 * false.
 */
package com.gartetra.asw.consumer2.network.model.beautyProfile

data class FOFSkinType(
    val value: FOFSkinTypeEnum
) {
    val id: String = "fof_skintype"

    var multi: Boolean = false
        private set

    fun toBeautyProfile(): BeautyProfile = BeautyProfile(id, value, multi)
}
