/*
 * Checks that an ISO date string is a birth date at least min whole years before today, with min
 * defaulting to 0. Non-strings and unparseable text give false.
 */
package com.gartetra.asw.consumer2.forms.models.constraint.variant

import com.gartetra.asw.consumer2.forms.models.Step
import com.gartetra.asw.consumer2.forms.models.constraint.Parameters
import java.time.LocalDate
import java.time.Period

class AgeVerification(parameters: Parameters) : BaseConstraint {
    private val min = parameters.min ?: 0
    override val typeIdentifier: ConstraintType = ConstraintType.AGE_VERIFICATION
    private fun age(
        birthDate: LocalDate,
    ): Int {
        // Period counts only completed years, so a person whose birthday falls tomorrow is still
        // one year short.
        return Period.between(birthDate, LocalDate.now()).getYears()
    }


    override fun validateElement(element: Any, step: Step, providedForm: Map<String, Any?>): Boolean = runCatching {
        (element as? String)?.let {
            val birthDate = LocalDate.parse(it)
            age(birthDate) >= min
        } ?: false
    }.getOrDefault(false)

}
