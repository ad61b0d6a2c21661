/*
 * Reads the bound view model's segments and rotation, finds the segment at a whole turn, and
 * publishes its scent while clearing the spinning flag.
 */
package com.pelnevan.customer.fragrancefinder.ui.discovery.wheel

import com.pelnevan.customer.fragrancefinder.module.FragranceFinderWheelViewModel
import kotlin.jvm.internal.FunctionReferenceImpl
import kotlinx.coroutines.flow.update

private class ApplySelectedScentReference(
    p0: Int,
    p1: Any?,
    p2: Class<*>,
    p3: String,
    p4: String,
    p5: Int
) : FunctionReferenceImpl(p0, p1, p2, p3, p4, p5), () -> Unit {
    override fun invoke() {

        val vm = receiver as FragranceFinderWheelViewModel
        val state = vm.wheelState

        // The segment that lines up with a full turn once the current rotation is added.
        val selectedScent =
            state.value.segments
                ?.firstOrNull { (it.angle * it.index + state.value.rotation) % 360f == 0f }
                ?.scent

        // Null segments or no match store a null scent; for example, angle 72, index 2 and
        // rotation 936 give 1080, a whole multiple of 360.
        vm.mutableWheelState.update {
            it.copy(
                scent = selectedScent,
                spinning = false
            )
        }
    }
}
