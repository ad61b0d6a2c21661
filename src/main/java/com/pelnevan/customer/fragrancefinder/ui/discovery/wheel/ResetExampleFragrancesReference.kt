/*
 * Takes no arguments, casts its bound receiver to the wheel view model, and hides the example
 * fragrances by copying their state with isVisible false, keeping every other field.
 */
package com.pelnevan.customer.fragrancefinder.ui.discovery.wheel

import com.pelnevan.customer.fragrancefinder.module.FragranceFinderWheelViewModel
import kotlin.jvm.internal.FunctionReferenceImpl
import kotlinx.coroutines.flow.update

private class ResetExampleFragrancesReference(
    p0: Int,
    p1: Any?,
    p2: Class<*>,
    p3: String,
    p4: String,
    p5: Int
) : FunctionReferenceImpl(p0, p1, p2, p3, p4, p5), () -> Unit {
    override fun invoke() {
        (receiver as FragranceFinderWheelViewModel)
            .exampleFragrances.update { it.copy(isVisible = false) }
    }
}
