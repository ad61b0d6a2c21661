/*
 * Pairs one skin concern with an active flag and builds a BeautyProfile under "fof_skinconcerns"
 * whose multi is always true.
 */
package com.gartetra.asw.consumer2.network.model.beautyProfile

data class FOFSkinConcern(
    val active: Boolean,
    val value: FOFSkinConcernEnum
) {
    val id: String = "fof_skinconcerns"

    val multi: Boolean = true

    fun toBeautyProfile(): BeautyProfile = BeautyProfile(id, value, multi, active)
}
