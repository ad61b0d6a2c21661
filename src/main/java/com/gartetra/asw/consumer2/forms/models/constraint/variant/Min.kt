/*
 * Passes when a string or number, taken as a Long, is at least min. Min defaults to 0, so
 * negatives fail when no min is set.
 */
package com.gartetra.asw.consumer2.forms.models.constraint.variant

import com.gartetra.asw.consumer2.forms.models.Step
import com.gartetra.asw.consumer2.forms.models.constraint.Parameters

class Min(parameters: Parameters) : BaseConstraint {
    private val min = parameters.min ?: 0
    override val typeIdentifier: ConstraintType = ConstraintType.MIN
    override fun validateElement(element: Any, step: Step, providedForm: Map<String, Any?>): Boolean {
        return when (element) {
            is String -> try {
                // Text that is not a whole number, like "abc" or "3.5", throws and gives false.
                element.toLong() >= min
            } catch (e: Exception) {
                false
            }

            is Number -> try {
                // Numbers are truncated toward zero, so 4.9 against min 5 fails.
                element.toLong() >= min
            } catch (e: Exception) {
                false
            }

            else -> false
        }
    }
}
