/*
 * Zero-argument function that flips the Boolean in expandedState and then sets d to true on the
 * captured b instance.
 */
package com.pelnevan.customer.ui.order.history.ui.components

import androidx.constraintlayout.compose.b
import functions.NullaryFunction
import kotlin.jvm.internal.Lambda
import results.UnitResult
import runtime.MutableValue

class ConstraintStep3(val expandedState : MutableValue, val dirty : b) :
    Lambda<Any?>(0), NullaryFunction {
    override fun invoke(): Any? {
        // The cast requires the held value to be a Boolean, so null or any other type throws.
        expandedState.value = !(expandedState.value as Boolean)
        dirty.d = true
        return UnitResult.INSTANCE
    }
}
