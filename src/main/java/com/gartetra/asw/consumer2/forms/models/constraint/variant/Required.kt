/*
 * Fails only blank strings and the Boolean false. Any other type, such as a number, always passes.
 */
package com.gartetra.asw.consumer2.forms.models.constraint.variant

import com.gartetra.asw.consumer2.forms.models.Step

class Required() : BaseConstraint {
    override val typeIdentifier: ConstraintType = ConstraintType.REQUIRED

    override fun validateElement(element: Any, step: Step, providedForm: Map<String, Any?>): Boolean {
        // Text made only of whitespace counts as blank.
        return when (element) {
            is String -> element.isNotBlank()
            is Boolean -> element
            else -> true
        }
    }
}
