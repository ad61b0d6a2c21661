/*
 * Describes one validation rule on a form field as a type string plus Parameters. validateElement
 * asks createBaseConstraint for the matching variant, runs that variant's check on the element
 * with the step and the submitted form values, and wraps the boolean outcome in a
 * ConstraintValidation. The class is Parcelable, so it can be passed between Android components;
 * the variant is rebuilt from type and parameters on each use rather than stored.
 */
package com.gartetra.asw.consumer2.forms.models.constraint

import android.os.Parcelable
import com.gartetra.asw.consumer2.forms.models.ConstraintValidation
import com.gartetra.asw.consumer2.forms.models.Step
import com.gartetra.asw.consumer2.forms.models.constraint.variant.AgeVerification
import com.gartetra.asw.consumer2.forms.models.constraint.variant.AssertTrue
import com.gartetra.asw.consumer2.forms.models.constraint.variant.BaseConstraint
import com.gartetra.asw.consumer2.forms.models.constraint.variant.ConstraintType
import com.gartetra.asw.consumer2.forms.models.constraint.variant.EqualsTo
import com.gartetra.asw.consumer2.forms.models.constraint.variant.Length
import com.gartetra.asw.consumer2.forms.models.constraint.variant.Max
import com.gartetra.asw.consumer2.forms.models.constraint.variant.Min
import com.gartetra.asw.consumer2.forms.models.constraint.variant.MinDate
import com.gartetra.asw.consumer2.forms.models.constraint.variant.OvoFutureDate
import com.gartetra.asw.consumer2.forms.models.constraint.variant.PastOrPresent
import com.gartetra.asw.consumer2.forms.models.constraint.variant.Pattern
import com.gartetra.asw.consumer2.forms.models.constraint.variant.Required
import com.gartetra.asw.consumer2.forms.models.constraint.variant.ValidDate
import kotlinx.parcelize.Parcelize

/**
 * Only type has no default; errorMessage, parameters and deferred may be omitted, and an omitted
 * parameters gives an all-null Parameters.
 */
@Parcelize
class Constraint(
    val errorMessage: String? = null,
    val parameters: Parameters = Parameters(),
    val type: String,
    val deferred: Boolean = false
): Parcelable {
    /**
     * Only an explicit true marks the element as passing; both false and a null result count as
     * violated, so a type string matching no branch below makes every element fail.
     */
    fun validateElement(element: Any, step: Step, providedForm: Map<String, Any?>): ConstraintValidation {
        val isValid = this.createBaseConstraint()?.validateElement(element, step, providedForm)
        return if (isValid == null || !isValid) {
            ConstraintValidation(constraint = this, violated = true)
        }
        else {
            ConstraintValidation(constraint = this, violated = false)
        }
    }

    /**
     * Compares the raw type string, so it needs no variant object.
     */
    fun isRequired() = type == ConstraintType.REQUIRED.type

    /**
     * A new variant is created on every call. Variants that read settings get this constraint's
     * parameters; AssertTrue, PastOrPresent, Required and ValidDate take none. Any type string not
     * listed returns null.
     */
    fun createBaseConstraint(): BaseConstraint? {
        return when (type) {
            ConstraintType.AGE_VERIFICATION.type -> AgeVerification(
                parameters = parameters
            )
            ConstraintType.ASSERT_TRUE.type -> AssertTrue()
            ConstraintType.EQUALS_TO.type -> EqualsTo(
                parameters = parameters
            )
            ConstraintType.LENGTH.type -> Length(
                parameters = parameters
            )
            ConstraintType.MAX.type -> Max(
                parameters = parameters
            )
            ConstraintType.MIN.type -> Min(
                parameters = parameters
            )
            ConstraintType.MIN_DATE.type -> MinDate(
                parameters = parameters
            )
            ConstraintType.PAST_OR_PRESENT.type -> PastOrPresent()
            ConstraintType.PATTERN.type -> Pattern(
                parameters = parameters
            )
            ConstraintType.REQUIRED.type -> Required(
            )
            ConstraintType.VALID_DATE.type -> ValidDate()
            ConstraintType.OVO_FUTURE_DATE.type -> OvoFutureDate(
                parameters = parameters
            )
            else -> null
        }
    }

}
