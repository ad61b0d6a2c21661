/*
 * Builds a map from form field names to values taken from a user object. The object is serialised
 * with Gson and flattened into dotted keys. Then every step's fields are walked, recursing into
 * nested fields, and each field's dtoFields are looked up after optional renaming through the
 * replacement list. One mutable map is shared across all steps and nesting levels, so a later
 * field with the same name overwrites an earlier value.
 */
package com.pelnevan.customer.common.utils

import com.github.wnameless.json.flattener.JsonFlattener
import com.gartetra.asw.consumer2.forms.models.Field
import com.gartetra.asw.consumer2.forms.models.Form

/**
 * Maps form field names to values from the flattened user object, keyed like "address.city". Empty
 * when userData is null or serialisation or flattening throws.
 */
fun Form.buildFormValues(
    userData: Any?,
    replaceMap: List<Pair<String, String>>,
): Map<String, Any> {
    if (userData == null) return emptyMap()
    val userDetails = try {
        val jsonString = GsonHolder.gson.toJson(userData)
        JsonFlattener.flattenAsMap(jsonString).toMap()
    } catch (e: RuntimeException) {
        return emptyMap()
    }
    return steps.fold(mutableMapOf<String, Any>()) { formValues, step ->
        mapFields(
            formValues,
            replaceMap,
            userDetails,
            step.fields
        )
    }
}

private fun mapFields(
    formValues: MutableMap<String, Any>,
    replacementMap: List<Pair<String, String>>,
    userDetails: Map<String, Any>,
    fields: List<Field>,
): MutableMap<String, Any> {
    // When several dtoFields of one field are found, the last match wins.
    return fields.fold(formValues) { formValuesMap, field ->
        field.dtoFields?.forEach { dtoField ->
            var dtoFieldName = dtoField
            // A pair only applies when its first part equals the whole dtoField, so in effect it
            // renames it: ("city", "address.city") turns "city" into "address.city".
            val replacement = replacementMap.firstOrNull { it.first == dtoFieldName }
            if (replacement != null) {
                dtoFieldName = dtoFieldName.replace(replacement.first, replacement.second)
            }
            if (userDetails.containsKey(dtoFieldName)) {
                // Flattened JSON nulls are present as keys with null values, so they pass
                // containsKey but are skipped here.
                userDetails[dtoFieldName]?.let { value ->
                    formValuesMap[field.name] = value
                }
            }
        }
        field.fields?.let {
            // Nested fields write into the same map as their parent.
            mapFields(
                formValues,
                replacementMap,
                userDetails,
                it
            )
        } ?: formValuesMap
    }
}
