/*
 * Starts a spin: it marks the wheel as spinning, reports SpinClick to the view model, then adds
 * two full turns plus one of four offsets to the stored rotation that spinWheel animates toward.
 */
package com.pelnevan.customer.fragrancefinder.ui.discovery.wheel

import wheelmodel.SpinClick
import com.pelnevan.customer.fragrancefinder.module.FragranceFinderWheelViewModel
import kotlin.jvm.internal.FunctionReferenceImpl
import kotlin.random.Random
import kotlinx.coroutines.flow.update

private class SpinWheelReference(
    p0: Int,
    p1: Any?,
    p2: Class<*>,
    p3: String,
    p4: String,
    p5: Int
) : FunctionReferenceImpl(p0, p1, p2, p3, p4, p5), () -> Unit {
    override fun invoke() {
        val vm = receiver as FragranceFinderWheelViewModel
        vm.mutableWheelState.update {
            it.copy(
                spinning = true
            )
        }

        vm.onEvent(SpinClick)

        // Each offset is a multiple of 72 and 0 is never offered; from rotation 0, picking index 1
        // gives 0 + 720 + 144 = 864.
        val degList = listOf(72f, 144f, 216f, 288f)
        val randomIndex = Random.Default.nextInt(degList.size)

        // Two full turns plus a randomly picked offset.
        vm.mutableWheelState.update {
            it.copy(
                rotation = it.rotation + 360f * 2f + degList[randomIndex],
            )
        }
    }
}
