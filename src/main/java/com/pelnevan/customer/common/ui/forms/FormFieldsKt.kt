/*
 * Extension helpers that adapt form definitions for Compose inputs and for submission.
 * applyFormRules walks every step and nested FORM field to blank some titles and prepend REQUIRED
 * constraints. collectFormParams drops empty values, then uses shouldShowField to add an empty
 * entry for each visible field that still lacks one. The remaining helpers turn a Field into
 * keyboard options, formatters, a visual transformation, a max length and an input check.
 */
package com.pelnevan.customer.common.ui.forms

import androidx.compose.foundation.text.KeyboardOptions
import androidx.compose.ui.text.input.KeyboardCapitalization
import androidx.compose.ui.text.input.KeyboardType
import androidx.compose.ui.text.input.PasswordVisualTransformation
import androidx.compose.ui.text.input.VisualTransformation
import com.gartetra.asw.consumer2.forms.models.Field
import com.gartetra.asw.consumer2.forms.models.Form
import com.gartetra.asw.consumer2.forms.models.constraint.Constraint
import com.gartetra.asw.consumer2.forms.models.constraint.FieldType
import com.gartetra.asw.consumer2.forms.models.constraint.Parameters
import com.gartetra.asw.consumer2.forms.models.constraint.variant.ConstraintType
import com.pelnevan.customer.common.ui.forms.model.FormItem
import com.pelnevan.customer.common.ui.forms.model.FormStep
import java.text.DateFormat
import java.text.SimpleDateFormat
import java.util.Locale

/**
 * Builds a new list with newConstraints in front of the existing ones, treating null constraints
 * as empty.
 */
fun Field.addConstraints(newConstraints: List<Constraint>) {
    val list = ArrayList(this.constraints ?: arrayListOf())

    list.addAll(0, newConstraints)

    constraints = list
}

fun FormStep.collectFormParams(parameters: Map<String, Any>): Map<String, Any> {
    // A value is dropped when its string form is empty, so "" goes but 0 or false stay. For
    // example, {a="", b="x"} with fields a and b both visible gives {b="x", a=""}.
    val params = parameters.mapNotNull { (key, value) -> if ("$value".isNotEmpty()) key to value else null }.toMap(mutableMapOf())

    // The filtered parameters are both the visibility input and the map that receives the empty entries
    return fields.fillEmptyParams(params, params).toMap()
}

fun Field.isValidInput(value: Any?): Boolean {
    // Non-string values always pass. With a mask, the whole string must match it; without one,
    // newlines are rejected. Tabs are rejected in both cases.
    if (value !is String) return true

    val regex = mask?.toRegex()

    val inputIsValid = if (regex != null) value.matches(regex) else !value.contains("\n")

    return inputIsValid && !value.contains("\t")
}

fun Field.shouldShowField(params: Map<String, Any?>): Boolean {
    val whenDefined = this.whenDefined

    if (whenDefined.isNullOrEmpty()) return true

    val key = name
    val value = params[key]

    // A rule matching this field's own current value shows the field, even when other rules fail.
    if (whenDefined.contains("$key.$value")) return true

    for (keyValue in whenDefined) {
        // Each rule has the form "key.value" or "!key.value", and the first broken rule hides the
        // field. For example, ["!country.IE"] with country=IE hides it. A rule without a dot makes
        // this destructuring throw.
        val (rule, ruleValue) = keyValue.split(".")
        val ruleKey = if (rule.startsWith("!")) {
            rule.substring(1)
        } else {
            rule
        }
        val currentValue = params[ruleKey]

        if ((rule.startsWith("!") && currentValue == ruleValue) || (!rule.startsWith("!") && currentValue != ruleValue)) {
            return false
        }
    }

    return true
}

/**
 * In SimpleDateFormat, YYYY and DD mean week year and day of year, so they become calendar-year
 * and day-of-month letters.
 */
fun Field.getDatePattern() = dateFormat
    ?.replace("YYYY", "yyyy")
    ?.replace("DD", "dd")

fun Field.getDateFormatter(): DateFormat = SimpleDateFormat(getDatePattern() ?: "yyyy-MM-dd", Locale.getDefault())

fun Field.getTimeFormatter(): DateFormat = SimpleDateFormat("HH:mm", Locale.getDefault())

fun Field.createKeyboardOptions(): KeyboardOptions {
    // Type decides first, and the name is used only for other types, so a TEXT field named
    // cardNumber gets the number keyboard.
    val keyboardType = when (type) {
        FieldType.PHONE_NUMBER -> KeyboardType.Phone
        FieldType.NUMBER -> KeyboardType.Number
        FieldType.LOYALTY_CARD -> KeyboardType.NumberPassword
        else -> when (name) {
            "formattedValue", "cardNumber" -> KeyboardType.Number
            "uid" -> KeyboardType.Email
            else -> KeyboardType.Text
        }
    }

    val autoCapitalize = when (type) {
        FieldType.TEXT, FieldType.TEXT_AREA -> KeyboardCapitalization.Sentences
        else -> KeyboardCapitalization.None
    }

    return KeyboardOptions(capitalization = autoCapitalize, keyboardType = keyboardType)
}

fun List<FormItem>.fillEmptyParams(parameters: Map<String, Any>, outParams: MutableMap<String, Any>): MutableMap<String, Any> {
    // A hidden FORM field skips all of its children and gets no entry of its own. Existing
    // non-null entries are kept.
    val fields = filter { it.rawField.shouldShowField(parameters) }

    for (formItem in fields) {
        if (formItem.rawField.type == FieldType.FORM) {
            formItem.children?.fillEmptyParams(parameters, outParams)
        } else {
            if (outParams[formItem.rawField.name] == null) {
                outParams[formItem.rawField.name] = ""
            }
        }
    }

    return outParams
}

/**
 * Password dots appear only when maskEnabled is false.
 */
fun Field.getVisualTransformation(maskEnabled: Boolean): VisualTransformation {
    return if (maskEnabled) {
        VisualTransformation.None
    } else when (type) {
        FieldType.PASSWORD -> PasswordVisualTransformation()
        else -> VisualTransformation.None
    }
}

fun Field.getMaxLength(maskEnabled: Boolean): Int? {
    if (!maskEnabled) return null

    return constraints?.firstOrNull { it.type == ConstraintType.LENGTH.type }?.parameters?.max
}

fun Form.applyFormRules() = steps.forEach { it.fields.applyFieldRules() }

fun List<Field>.applyFieldRules() {
    for (field in this) {
        // Recursion reaches FORM fields nested to any depth, and only the first matching branch
        // below applies to each field.
        if (field.type == FieldType.FORM) field.fields?.applyFieldRules()

        if (field.name == "personalDetailsForm") {
            field.title = ""
        } else if (ManualAddressForms.instance.formNames.contains(field.name)) {
            field.title = ""
        } else if (field.name == "postalCode" && field.whenDefined?.contains("!country.IE") == true) {
            field.addConstraints(listOf(Constraint("Please enter a valid postcode", Parameters(), ConstraintType.REQUIRED.type, true)))
        } else if (field.name == "county" && field.whenDefined?.contains("country.IE") == true) {
            field.addConstraints(listOf(Constraint("Please enter a valid county", Parameters(), ConstraintType.REQUIRED.type, true)))
        }
    }
}
