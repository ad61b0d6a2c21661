/*
 * Passes when a string or number, taken as a Long, is at most max. Max defaults to 0, so without
 * it only zero or negatives pass.
 */
package com.gartetra.asw.consumer2.forms.models.constraint.variant

import com.gartetra.asw.consumer2.forms.models.Step
import com.gartetra.asw.consumer2.forms.models.constraint.Parameters

class Max(parameters: Parameters) : BaseConstraint {
    private val max = parameters.max ?: 0
    override val typeIdentifier: ConstraintType = ConstraintType.MAX
    override fun validateElement(element: Any, step: Step, providedForm: Map<String, Any?>): Boolean {
        return when (element) {
            is String -> try {
                // Text that is not a whole number, such as "12.5", throws and gives false.
                element.toLong() <= max
            } catch (e: Exception) {
                false
            }

            is Number -> try {
                // Numbers are truncated, so 12.9 counts as 12 and passes against max 12.
                element.toLong() <= max
            } catch (e: Exception) {
                false
            }

            else -> false
        }
    }
}
