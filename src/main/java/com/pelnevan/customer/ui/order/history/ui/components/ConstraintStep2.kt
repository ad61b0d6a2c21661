/*
 * Wraps a measurer and a list of elements as a one-argument function that casts its argument to
 * PlacementContext and passes it, with the elements, to performLayout.
 */
package com.pelnevan.customer.ui.order.history.ui.components

import constraints.ConstraintMeasurer
import functions.UnaryFunction
import kotlin.jvm.internal.Lambda
import layout.PlacementContext
import results.UnitResult

class ConstraintStep2(val scope: ConstraintMeasurer, val elements: List<*>):
    Lambda<Any?>(1), UnaryFunction {
    // Places the measured children through the measurer.
    override fun invoke(p1: Any?): Any? {
        // Any argument that is not a PlacementContext throws ClassCastException here.
        val constrainScope: PlacementContext = (p1 as PlacementContext)
        scope.performLayout(constrainScope, elements)
        return UnitResult.INSTANCE
    }
}
