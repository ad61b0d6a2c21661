/*
 * Describes one form field that Gson builds from JSON: its constraints, display texts, allowed
 * values, nested child fields and visibility conditions. A field counts as required when
 * forceRequired is set or when any of its constraints is required. validateElement runs the
 * field's constraints against a value, with the step and the whole form as context. The field is
 * Parcelable by hand: writeToParcel and createFromParcel must keep the same order of values. Each
 * nullable list or Int is preceded by a presence int, and nested fields go through the same code
 * recursively.
 */
package com.gartetra.asw.consumer2.forms.models

import android.os.Parcel
import android.os.Parcelable
import com.google.gson.annotations.SerializedName
import com.gartetra.asw.consumer2.forms.models.constraint.Constraint
import com.gartetra.asw.consumer2.forms.models.constraint.FieldType
import kotlinx.parcelize.parcelableCreator

class Field(
    @SerializedName("constraints")
    var constraints: List<Constraint>?,
    @SerializedName("description")
    val description: String? = null,
    @SerializedName("dtoFields")
    val dtoFields: List<String>?,
    @SerializedName("label")
    val label: String? = null,
    @SerializedName("placeholder")
    val placeholder: String? = null,
    @SerializedName("name")
    val name: String,
    @SerializedName("readOnly")
    val readOnly: Boolean,
    @SerializedName("subtitle")
    val subtitle: String? = null,
    @SerializedName("title")
    var title: String? = null,
    @SerializedName("tooltip")
    val tooltip: String? = null,
    @SerializedName("tr35DateFormat")
    val tr35DateFormat: String? = null,
    @SerializedName("dateFormat")
    val dateFormat: String? = null,
    @SerializedName("type")
    val type: FieldType? = null,
    @SerializedName("defaultValue")
    val defaultValue: String? = null,
    @SerializedName("values")
    val values: List<Label>? = null,
    @SerializedName("fields")
    val fields: List<Field>? = null,
    @SerializedName("minNestedBlocks")
    val minNestedBlocks: Int? = null,
    @SerializedName("maxNestedBlocks")
    val maxNestedBlocks: Int? = null,
    @SerializedName("mask")
    val mask: String? = null,
    @SerializedName("whenDefined")
    val whenDefined: List<String>? = null,
    @SerializedName("imageUrl")
    val imageUrl: String? = null,
    @SerializedName("questionCode")
    val questionCode: String? = null
) :
    Parcelable {

    // Gson skips transient fields, and this value is not written to the parcel, so after
    // unparcelling it goes back to true.
    @Transient
    var blockValidation = true

    // This flag is not parcelled either, so a field read back from a parcel starts with it false
    // again.
    var forceRequired = false

    // Returns null when the element is accepted and an error message otherwise. A null values
    // list, or an element that is not a String, always gives a message. An empty values list
    // accepts any String.
    private fun elementIsAllowed(element: Any?): String? {
        val nonNullValues = this.values?.map { it.name }
            ?: return "Empty allowed values list for field $name of type $type"
        val candidate = element as? String
            ?: return "Expected string value for field $name of type $type"

        // Inside with, this is the number of allowed value names, not the field.
        with(nonNullValues.size) {
            return if (this > 0) {
                if (candidate in nonNullValues) {
                    return null
                }
                return when (this) {
                    1 -> {
                        "Found $candidate but expected ${nonNullValues.first()}"
                    }
                    else -> {
                        // The prefix and postfix wrap the joined text once. For the values A and B
                        // and the element C, the message reads: Found C but expected one of "A,B".
                        val joinToString =
                            nonNullValues.joinToString(separator = ",", prefix = "\"", postfix = "\"")
                        "Found $candidate but expected one of $joinToString"
                    }
                }
            } else {
                null
            }
        }
    }

    fun isRequired(): Boolean {
        if (forceRequired)
            return true
        // If constraints is null, the field is not required unless it is forced.
        return constraints?.any { it.isRequired() } ?: false
    }

    fun validateElement(
        element: Any,
        step: Step,
        providedForm: Map<String, Any?>,
        checkDeferred: Boolean = true
    ): List<ConstraintValidation> {

        val validationInternal = if (!checkDeferred) {
            // With checkDeferred false, deferred constraints are dropped unless they are also
            // required. Required ones are always checked.
            constraints?.filter { if (it.deferred && !it.isRequired()) false else true }
        } else {
            constraints
        }

        // Gives one result per kept constraint, in the same order. Null constraints give an empty
        // list.
        return validationInternal?.map { it.validateElement(element, step, providedForm) }
            ?.toList()
            ?: emptyList()
    }

    override fun writeToParcel(parcel: Parcel, flags: Int) {
        if (this.constraints == null) parcel.writeInt(0) else {
            parcel.writeInt(1)
            with(constraints!!) {
                parcel.writeInt(this.size)
                this.forEach { it.writeToParcel(parcel, flags) }
            }
        }
        parcel.writeString(this.description)
        // writeStringList marks a null list, and createStringArrayList turns that mark back into
        // null.
        parcel.writeStringList(this.dtoFields)
        parcel.writeString(this.label)
        parcel.writeString(this.placeholder)
        parcel.writeString(this.name)
        parcel.writeInt(if (this.readOnly) 1 else 0)
        parcel.writeString(this.subtitle)
        parcel.writeString(this.title)
        parcel.writeString(this.tooltip)
        parcel.writeString(this.tr35DateFormat)
        parcel.writeString(this.dateFormat)
        if (this.type == null) {
            parcel.writeInt(0)
        } else {
            parcel.writeInt(1)
            // The type is stored by its enum name and read back with valueOf. Renaming a FieldType
            // constant breaks parcels written before the rename.
            parcel.writeString(type.name)
        }
        parcel.writeString(this.defaultValue)
        if (this.values == null) parcel.writeInt(0) else {
            parcel.writeInt(1)
            with(this.values) {
                parcel.writeInt(this.size)
                this.forEach { it.writeToParcel(parcel, flags) }
            }
        }
        if (this.fields == null) {
            parcel.writeInt(0)
        } else {
            parcel.writeInt(1)
            with(this.fields) {
                parcel.writeInt(this.size)
                // Child fields are written with this same method, so any depth of nesting is
                // handled.
                this.forEach { it.writeToParcel(parcel, flags) }
            }
        }
        if (minNestedBlocks == null) {
            parcel.writeInt(0)
        } else {
            parcel.writeInt(1)
            // The null check above lets the compiler treat the value as a plain Int here.
            parcel.writeInt(this.minNestedBlocks)
        }
        if (maxNestedBlocks == null) {
            parcel.writeInt(0)
        } else {
            parcel.writeInt(1)
            parcel.writeInt(this.maxNestedBlocks)
        }

        parcel.writeString(this.mask)
        parcel.writeStringList(this.whenDefined)
        parcel.writeString(this.imageUrl)
        parcel.writeString(this.questionCode)
    }

    override fun describeContents(): Int {
        return 0
    }

    companion object CREATOR : Parcelable.Creator<Field> {
        /**
         * The arguments follow the constructor's parameter order, which matches the order in
         * writeToParcel. Changing either one means changing the other.
         */
        override fun createFromParcel(parcel: Parcel): Field {
            return Field(
                if (parcel.readInt() == 0) null else ArrayList<Constraint>().apply {
                    repeat(parcel.readInt()) {
                        // The constraint's own creator reads its data, and apply adds the result
                        // to the list that is being built.
                        parcelableCreator<Constraint>().createFromParcel(parcel).apply(this::add)
                    }
                },
                parcel.readString(),
                parcel.createStringArrayList(),
                parcel.readString(),
                parcel.readString(),
                parcel.readString()!!,
                parcel.readInt() != 0,
                parcel.readString(),
                parcel.readString(),
                parcel.readString(),
                parcel.readString(),
                parcel.readString(),
                if (parcel.readInt() == 0) null else FieldType.valueOf(parcel.readString()!!),
                parcel.readString(),
                if (parcel.readInt() == 0) null else ArrayList<Label>().apply {
                    repeat(parcel.readInt()) {
                        Label.CREATOR.createFromParcel(parcel).apply(this::add)
                    }
                },
                if (parcel.readInt() == 0) null else ArrayList<Field>().apply {
                    repeat(parcel.readInt()) {
                        Field.CREATOR.createFromParcel(parcel).apply(this::add)
                    }
                },
                if (parcel.readInt() == 0) null else parcel.readInt(),
                if (parcel.readInt() == 0) null else parcel.readInt(),
                parcel.readString(),
                parcel.createStringArrayList(),
                parcel.readString(),
                parcel.readString()
            )
        }

        override fun newArray(size: Int): Array<Field?> {
            return arrayOfNulls(size)
        }
    }
}
