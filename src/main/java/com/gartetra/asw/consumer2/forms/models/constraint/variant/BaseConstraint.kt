package com.gartetra.asw.consumer2.forms.models.constraint.variant

import com.gartetra.asw.consumer2.forms.models.Step

/**
 * One rule of a form field. validateElement is true when the value passes; providedForm holds the
 * other submitted values, for rules that compare fields.
 */
interface BaseConstraint {
    val typeIdentifier: ConstraintType

    fun validateElement(element: Any, step: Step, providedForm: Map<String, Any?>): Boolean
}
