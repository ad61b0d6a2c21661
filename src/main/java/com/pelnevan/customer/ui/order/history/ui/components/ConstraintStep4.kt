/*
 * One-argument function that casts its argument to SemanticsReceiver and passes it, with the
 * captured measurer, to ConstraintSemantics.provideDesignInfo, returning UnitResult.
 */
package com.pelnevan.customer.ui.order.history.ui.components

import constraints.ConstraintMeasurer
import constraints.ConstraintSemantics
import functions.UnaryFunction
import kotlin.jvm.internal.Lambda
import results.UnitResult
import semantics.SemanticsReceiver

class ConstraintStep4(val scope: ConstraintMeasurer) : Lambda<Any?>(1),
    UnaryFunction {
    // Exposes the measurer as design info in the semantics.
    override fun invoke(p1: Any?): Any? {
        // Any argument that is not a SemanticsReceiver throws ClassCastException here.
        val state: SemanticsReceiver = (p1 as SemanticsReceiver)
        ConstraintSemantics.provideDesignInfo(state, scope)
        return UnitResult.INSTANCE
    }
}
