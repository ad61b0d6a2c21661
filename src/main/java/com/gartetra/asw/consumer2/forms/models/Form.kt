/*
 * Models a multi-step form with its submit target and method, validates one step at a time, and
 * writes itself to and reads itself from an Android Parcel. validateStep merges the step's own
 * constraint errors with errors for required fields missing from the submitted map. writeToParcel
 * and CREATOR use the same field order: id, step count, each step, submit, submitMethod.
 */
package com.gartetra.asw.consumer2.forms.models

import android.os.Parcel
import android.os.Parcelable
import com.google.gson.annotations.SerializedName
import com.gartetra.asw.consumer2.forms.ext.getRequiredFields
import kotlinx.parcelize.parcelableCreator

class Form(
        @SerializedName("id")
        val id: String,
        @SerializedName("steps")
        val steps: List<Step>,
        @SerializedName("submit")
        val submit: String,
        @SerializedName("submitMethod")
        val submitMethod: String
) : Parcelable {

    fun stepToDto(step: Step, map: Map<String, Any?>): Map<String, Any?> {
        return step.mapDataToDto(map)
    }

    private fun getRequiredFieldsForForm(): List<Field> {
        val list = mutableListOf<Field>()
        steps.forEach { step -> list.addAll(step.getRequiredFields()) }

        return list
    }

    /**
     * Errors from step.validate come first, then the missing-required errors. Passing
     * checkRequiredField as false skips the required-field check, and checkDeferred is only passed
     * on to the step.
     */
    fun validateStep(step: Step, providedForm: Map<String, Any?>, checkRequiredField: Boolean = true, checkDeferred: Boolean = true): List<FormError> {
        val list = mutableListOf<FormError>().apply { addAll(step.validate(providedForm, checkDeferred)) }

        if (checkRequiredField) {
            list.addAll(checkRequiredFieldsForStep(step, providedForm))
        }

        return list
    }

    private fun checkRequiredFieldsForStep(step: Step, providedForm: Map<String, Any?>): List<FormError> {
        val requiredFieldsForStep = step.getRequiredFields().toMutableList()
        val providedFieldNames = providedForm.keys

        // A field counts as provided when its name is a key in the map, even if the value is null;
        // for example, required a and b with keys {a} leaves only b.
        requiredFieldsForStep.removeAll { providedFieldNames.contains(it.name) }

        if (requiredFieldsForStep.isNotEmpty()) {
            val listOfFormErrors = mutableListOf<FormError>()
            requiredFieldsForStep.forEach { field ->
                val requiredConstraint = field.constraints?.firstOrNull { constraint -> constraint.isRequired() }
                val errorMessage = requiredConstraint?.errorMessage
                // A missing field with no required constraint, or with a blank message on it, adds
                // no error, so the result can be empty while fields are still missing.
                if (!errorMessage.isNullOrBlank()) {
                    listOfFormErrors.add(FormError(errorMessage, field.name, true, requiredConstraint))
                }
            }
            return listOfFormErrors
        }

        return emptyList()
    }

    private fun checkRequiredFieldsForForm(providedForm: Map<String, Any?>): List<FormError> {
        // Set difference of names, so a name repeated across steps yields one error; these errors
        // carry violated false and no constraint.
        return (getRequiredFieldsForForm().map { field -> field.name }.toSet() - providedForm.keys)
                .map { field -> FormError("RequiredField $field is missing", field, false, null) }
    }

    companion object CREATOR : Parcelable.Creator<Form> {
        override fun createFromParcel(parcel: Parcel): Form {
            val id = parcel.readString()!!
            val steps = mutableListOf<Step>().apply {
                // The count written by writeToParcel tells how many Step records to read before
                // submit; each !! read throws if the parcel holds null.
                repeat(parcel.readInt()) {
                    add(parcelableCreator<Step>().createFromParcel(parcel))
                }
            }
            val submit = parcel.readString()!!
            val submitMethod = parcel.readString()!!
            return Form(id, steps, submit, submitMethod)
        }

        override fun newArray(size: Int): Array<Form?> {
            return arrayOfNulls(size)
        }
    }

    override fun writeToParcel(parcel: Parcel, flags: Int) {
        parcel.writeString(id)
        parcel.writeInt(steps.size)
        steps.forEach { it.writeToParcel(parcel, flags) }
        parcel.writeString(submit)
        parcel.writeString(submitMethod)
    }

    override fun describeContents(): Int {
        return 0
    }
}
