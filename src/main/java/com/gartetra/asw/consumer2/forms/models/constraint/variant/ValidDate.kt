/*
 * Passes only strings that parse as ISO dates. Parse exceptions are caught, so malformed text or
 * impossible dates such as month 13 give false.
 */
package com.gartetra.asw.consumer2.forms.models.constraint.variant

import com.gartetra.asw.consumer2.forms.models.Step
import java.time.LocalDate

class ValidDate() : BaseConstraint {
    override val typeIdentifier: ConstraintType = ConstraintType.VALID_DATE

    override fun validateElement(element: Any, step: Step, providedForm: Map<String, Any?>): Boolean =
        runCatching { (element as? String)?.let { LocalDate.parse(it);true } ?: false }.getOrDefault(false)

}
