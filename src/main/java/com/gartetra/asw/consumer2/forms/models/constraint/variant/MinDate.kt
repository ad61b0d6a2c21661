/*
 * Passes an ISO date string strictly after the configured minDate, so a date equal to minDate
 * fails.
 */
package com.gartetra.asw.consumer2.forms.models.constraint.variant

import com.gartetra.asw.consumer2.forms.models.Step
import com.gartetra.asw.consumer2.forms.models.constraint.Parameters
import java.time.LocalDate

class MinDate(parameters: Parameters) : BaseConstraint {
    override val typeIdentifier: ConstraintType = ConstraintType.MIN_DATE
    private val minDate: String? = parameters.minDate

    override fun validateElement(element: Any, step: Step, providedForm: Map<String, Any?>): Boolean =
        runCatching {
            (element as? String)?.let {
                // Both dates are parsed on each call. A failure to parse either one is caught and
                // gives false.
                LocalDate.parse(it).isAfter(LocalDate.parse(minDate))
            } ?: false
        }.getOrDefault(false)

}
