/*
 * Holds one form step's fields and turns submitted values, keyed by field name, into a DTO map or
 * a list of validation errors. Both lookups walk the field tree level by level, and mapDataToDto
 * and validate use them to find the field behind each key. Each mapDataToDto overload copies
 * values under their dtoFields keys, then adds default values into the same map before returning a
 * read-only copy.
 */
package com.gartetra.asw.consumer2.forms.models

import android.os.Parcelable
import com.google.gson.annotations.SerializedName
import com.gartetra.asw.consumer2.forms.ext.applyDefaultValues
import com.gartetra.asw.consumer2.forms.ext.getHiddenFields
import com.gartetra.asw.consumer2.forms.ext.isVisible
import com.gartetra.asw.consumer2.forms.ext.putDotted
import com.gartetra.asw.consumer2.forms.models.constraint.FieldType
import com.gartetra.asw.consumer2.forms.models.constraint.variant.ConstraintType
import kotlinx.parcelize.Parcelize

@Parcelize
data class Step(
    @SerializedName("fields") val fields: List<Field>,
    @SerializedName("popUp") val popUp: Boolean,
    @SerializedName("submit") val submit: String?,
    @SerializedName("title") val title: String?,
    @SerializedName("description1") val description1: String? = null,
    @SerializedName("subtitle") val subtitle: String? = null
): Parcelable {

    /**
     * Checks the current level in list order, then gathers the children of every field at that
     * level into one list and recurses, returning null once a level has no children; a shallower
     * match wins over a deeper one with the same name.
     */
    fun getFieldByName(name: String, searchFields: List<Field> = fields): Field? {
        return searchFields
            .find { field -> field.name == name }
            ?: searchFields
                .fold(mutableListOf<Field>()) { nested, field ->
                    nested.apply { field?.fields?.let { addAll(it) } }
                }
                .takeIf { it.isNotEmpty() }
                ?.let { getFieldByName(name, it) }
    }

    /**
     * Same level-by-level search, but a field also matches when name is one of its dtoFields,
     * which traces a DTO key back to the field that fills it.
     */
    fun getFieldByNameOrDtoField(name: String, searchFields: List<Field> = fields): Field? =
        searchFields
            .find { field -> field.name == name || field.dtoFields?.contains(name) ?: false }
            ?: searchFields
                .fold(mutableListOf<Field>()) { nested, field ->
                    nested.apply { field?.fields?.let { addAll(it) } }
                }
                .takeIf { it.isNotEmpty() }
                ?.let { getFieldByNameOrDtoField(name, it) }

    fun mapDataToDto(
        map: Map<String, Any?>,
        nestedFields: List<String>? = null,
        ignoreHiddenFields: Boolean = false
    ): Map<String, Any?> {
        return mutableMapOf<String, Any?>()
            .apply {
                // Only top-level fields are filtered by visibility; the lookups below still
                // descend into every child of a visible field.
                val dynamicFields = fields.filter { field -> field.isVisible(map) }
                // Entries matching no visible field, or a field without dtoFields, are dropped;
                // e.g. {"a": 1} with field a having dtoFields ["x.y", "z"] passes 1 to putDotted
                // for both keys.
                map.forEach { (name, value) ->
                    getFieldByName(name, dynamicFields)?.dtoFields?.let { fields ->
                        fields.forEach { field ->
                            putDotted(field, value)
                        }
                    }
                }

                if (!ignoreHiddenFields) {
                    dynamicFields.forEach { field ->
                        // a toggler's hidden fields only count while it is switched on
                        if (field.type != FieldType.MULTIVALUE_TOGGLER || map[field.name] == true) {
                            field.fields.getHiddenFields()?.let { hiddenFields ->
                                hiddenFields.applyDefaultValues(this)
                            }
                        }
                    }
                    // Top-level hidden fields apply their defaults after the nested pass.
                    dynamicFields.getHiddenFields()?.let { hiddenFields ->
                        hiddenFields.applyDefaultValues(this)
                    }
                }

                // These defaults are added even when ignoreHiddenFields is true.
                nestedFields?.forEach {
                    getFieldByName(it, dynamicFields)?.fields?.let { nestedFields ->
                        nestedFields.applyDefaultValues(this)
                    }
                }
            }
            .toMap()
    }

    /**
     * whenDefined has no default, so calls that leave it out resolve to the overload above.
     */
    fun mapDataToDto(
        map: Map<String, Any?>,
        nestedFields: List<String>? = null,
        whenDefined: String?,
        ignoreHiddenFields: Boolean = false
    ): Map<String, Any?> {

        return mutableMapOf<String, Any?>()
            .apply {
                // Null or empty whenDefined keeps all fields; unlike the overload above, there is
                // no visibility filter and no toggler check.
                val whenDefinedFields =
                    if (whenDefined.isNullOrEmpty())
                        fields
                    else
                        fields.filter { field -> field.whenDefined?.contains(whenDefined) ?: false }

                map.forEach { (name, value) ->
                    getFieldByName(name, whenDefinedFields)?.dtoFields?.let { fields ->
                        fields.forEach { field ->
                            putDotted(field, value)
                        }
                    }
                }
                if (!ignoreHiddenFields) {
                    whenDefinedFields.forEach { it.fields.getHiddenFields()?.let { hidden -> hidden.applyDefaultValues(this) } }
                    whenDefinedFields.getHiddenFields()?.let { it.applyDefaultValues(this) }
                }
                nestedFields?.forEach {
                    getFieldByName(it, whenDefinedFields)?.fields?.let { nestedFields ->
                        nestedFields.applyDefaultValues(this)
                    }
                }
            }
            .toMap()
    }

    fun validate(
        providedForm: Map<String, Any?>,
        checkDeferred: Boolean = true
    ): List<FormError> =
        providedForm.mapNotNull { (name, value) ->
            val stringValue = when (value) {
                is String -> value
                is Boolean, is Number -> value.toString()
                else -> null
            }
            // Searched across all fields, visible or not.
            val field = getFieldByName(name)
            // a blank value is only checked for visible fields that are required or must be true
            if (field != null
                && (!stringValue.isNullOrBlank()
                    || (field.isRequired()
                        || field.constraints?.any { it.type == ConstraintType.ASSERT_TRUE.type } == true)
                    && field.isVisible(providedForm))
            ) {
                // A non-blank value is validated even for a hidden field; null is passed as "".
                // The step copy keeps only top-level fields named in providedForm.
                field
                    .validateElement(
                        element = value ?: "",
                        step = copy(fields = fields.filter { field -> providedForm.contains(field.name) }),
                        providedForm = providedForm,
                        checkDeferred = checkDeferred
                    )
                    .map { validation -> FormError(validation, name) }
            } else null
        }.flatten()
}
