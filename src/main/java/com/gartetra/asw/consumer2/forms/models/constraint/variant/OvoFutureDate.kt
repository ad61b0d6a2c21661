/*
 * Checks that a non-blank ISO date string falls strictly between today and today plus max months.
 * Without max, any parseable date passes.
 */
package com.gartetra.asw.consumer2.forms.models.constraint.variant

import com.gartetra.asw.consumer2.forms.models.Step
import com.gartetra.asw.consumer2.forms.models.constraint.Parameters
import java.time.LocalDate

class OvoFutureDate(private val parameters: Parameters) : BaseConstraint {
    override val typeIdentifier: ConstraintType = ConstraintType.OVO_FUTURE_DATE

    override fun validateElement(element: Any, step: Step, providedForm: Map<String, Any?>): Boolean {
        return try {
            (element as? String)
                ?.takeIf { it.isNotBlank() }
                ?.let { stringDate ->
                    val parsedDate = LocalDate.parse(stringDate)
                    parameters.max?.let { monthsToAdd ->
                        val minDate = LocalDate.now()
                        // Both bounds are exclusive: with max 3, today and the date exactly three
                        // months ahead both fail.
                        val maxDate = minDate.plusMonths(monthsToAdd.toLong())
                        parsedDate.isAfter(minDate) && parsedDate.isBefore(maxDate)
                    } ?: true
                } ?: false
        } catch (e: Exception) {
            // A parse error gives false instead of propagating to the caller.
            false
        }
    }
}
