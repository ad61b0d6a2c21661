/*
 * Takes one Family, casts its bound receiver to the wheel view model and passes the Family to
 * selectFamily; the cast throws if the receiver is another type.
 */
package com.pelnevan.customer.fragrancefinder.ui.discovery.wheel

import com.gartetra.aswatson.fragrancefinder.network.model.Family
import com.pelnevan.customer.fragrancefinder.module.FragranceFinderWheelViewModel
import kotlin.jvm.internal.FunctionReferenceImpl

private class SelectFamilyReference(
    p0: Int,
    p1: Any?,
    p2: Class<*>,
    p3: String,
    p4: String,
    p5: Int
) : FunctionReferenceImpl(p0, p1, p2, p3, p4, p5), (Family) -> Unit {
    override fun invoke(p1: Family) {
        (receiver as FragranceFinderWheelViewModel).selectFamily(p1)
    }
}
