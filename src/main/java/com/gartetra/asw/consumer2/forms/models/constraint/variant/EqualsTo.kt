/*
 * Passes a string element only when it equals the value submitted for another field of the same
 * step, named by fieldCompare.
 */
package com.gartetra.asw.consumer2.forms.models.constraint.variant

import com.gartetra.asw.consumer2.forms.models.Step
import com.gartetra.asw.consumer2.forms.models.constraint.Parameters

class EqualsTo(parameters: Parameters) : BaseConstraint {
    private val fieldCompare: String = (parameters.fieldCompare ?: "")
    override val typeIdentifier: ConstraintType = ConstraintType.EQUALS_TO
    /**
     * The field is found through the step and its name is the key into providedForm. A missing
     * field, a missing value or a non-string element gives false.
     */
    override fun validateElement(element: Any, step: Step, providedForm: Map<String, Any?>): Boolean =
        (element as? String)?.let { stringElement ->
            step.getFieldByName(fieldCompare)?.name?.let(providedForm::get)?.let { compareValue ->
                compareValue as String == stringElement
            } ?: false

        } ?: false
}
