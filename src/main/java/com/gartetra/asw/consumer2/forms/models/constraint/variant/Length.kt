/*
 * Passes strings and numbers whose character count lies within min..max inclusive. These default
 * to 0 and Int.MAX_VALUE, and other types fail.
 */
package com.gartetra.asw.consumer2.forms.models.constraint.variant

import com.gartetra.asw.consumer2.forms.models.Step
import com.gartetra.asw.consumer2.forms.models.constraint.Parameters

class Length(parameters: Parameters) : BaseConstraint {
    private val min = parameters.min ?: 0
    private val max = parameters.max ?: Int.MAX_VALUE
    override val typeIdentifier: ConstraintType = ConstraintType.LENGTH
    override fun validateElement(element: Any, step: Step, providedForm: Map<String, Any?>): Boolean {
        if (element is String) {
            val length = element.length
            if (length in min..max) return true
        } else if (element is Number) {
            // Numbers are measured by their text form, so -12 and 1.5 both have length 3.
            val length = element.toString().length
            if (length in min..max) return true
        }
        return false
    }

}
