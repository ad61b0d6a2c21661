/*
 * Wraps one skincare routine into a BeautyProfile under the fixed id "osa_skincareroutine", with
 * multi false.
 */
package com.gartetra.asw.consumer2.network.model.beautyProfile

data class OSASkinRoutine(
    val value: OSASkinRoutineEnum
) {
    val id = "osa_skincareroutine"
    var multi = false
        private set

    fun toBeautyProfile() = BeautyProfile(id, value, multi)
}
