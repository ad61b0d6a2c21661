/*
 * Wraps one skin concern and its active flag into a BeautyProfile under "osa_skinconcerns". It is
 * the only wrapper here that passes active and sets multi to true.
 */
package com.gartetra.asw.consumer2.network.model.beautyProfile

data class OSASkinConcern(
    val active: Boolean,
    val value: OSASkinConcernEnum
) {
    val id = "osa_skinconcerns"
    val multi = true

    fun toBeautyProfile() = BeautyProfile(id, value, multi, active)
}
