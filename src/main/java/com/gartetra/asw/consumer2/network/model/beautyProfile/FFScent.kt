/*
 * Pairs one scent with an active flag and builds a BeautyProfile under "ff_scents" whose multi is
 * always true.
 */
package com.gartetra.asw.consumer2.network.model.beautyProfile

data class FFScent(
    val active: Boolean,
    val value: FFScentEnum
) {
    val id: String = "ff_scents"

    val multi: Boolean = true

    fun toBeautyProfile() = BeautyProfile(id, value, multi, active)
}
