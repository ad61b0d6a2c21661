/*
 * Passes an ISO date string that is today or earlier. Future dates, non-strings and unparseable
 * text fail.
 */
package com.gartetra.asw.consumer2.forms.models.constraint.variant

import com.gartetra.asw.consumer2.forms.models.Step
import java.time.LocalDate

class PastOrPresent() : BaseConstraint {
    override val typeIdentifier: ConstraintType = ConstraintType.PAST_OR_PRESENT

    override fun validateElement(element: Any, step: Step, providedForm: Map<String, Any?>): Boolean =
        runCatching {
            (element as? String)?.let {
                val elementDate = LocalDate.parse(it)
                // Today comes from the system clock in the default time zone, so the boundary
                // shifts with the device's zone.
                val today = LocalDate.now()
                elementDate.isBefore(today) || elementDate.isEqual(today)
            } ?: false

        }.getOrDefault(false)

}
