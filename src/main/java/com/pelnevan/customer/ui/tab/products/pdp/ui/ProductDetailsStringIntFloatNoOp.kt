/*
 * Callback that takes a String, a nullable Int and a nullable Float and ignores all three.
 */
package com.pelnevan.customer.ui.tab.products.pdp.ui

internal object ProductDetailsStringIntFloatNoOp : Function3<String, Int?, Float?, Unit> {
    override fun invoke(
        p1: String,
        p2: Int?,
        p3: Float?,
    ) {
    }
}
