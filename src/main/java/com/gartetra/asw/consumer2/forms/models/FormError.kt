/*
 * Holds one validation result for a named field, built directly or from a ConstraintValidation
 * whose constraint supplies the message.
 */
package com.gartetra.asw.consumer2.forms.models

import com.gartetra.asw.consumer2.forms.models.constraint.Constraint

class FormError(
        val message: String?,
        val fieldName: String,
        val violated: Boolean = false,
        val constraint: Constraint?,
        val offendingValue: Any? = null
) {
    constructor(constraintValidation: ConstraintValidation, fieldName: String) :
            this(constraintValidation.constraint?.errorMessage,
                    fieldName,
                    constraintValidation.violated,
                    constraintValidation.constraint)

    /**
     * For example, age, Too low and 3 give "age: Too low  (offending object:) 3".
     */
    val debugErrorMessage get(): String = "$fieldName: $message ${if (offendingValue != null) " (offending object:) $offendingValue" else ""}"
}
