/*
 * Accepts the element only when it is the Boolean true, so any other type fails, even the string
 * "true".
 */
package com.gartetra.asw.consumer2.forms.models.constraint.variant

import com.gartetra.asw.consumer2.forms.models.Step

class AssertTrue() : BaseConstraint {
    override val typeIdentifier: ConstraintType = ConstraintType.ASSERT_TRUE

    override fun validateElement(element: Any, step: Step, providedForm: Map<String, Any?>): Boolean =
        (element as? Boolean) ?: false

}
