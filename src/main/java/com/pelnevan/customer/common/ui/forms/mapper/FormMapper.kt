/*
 * Converts form-definition models into renderable UI items. Each Field becomes a FormItem subclass
 * chosen first by field name, then by FieldType, with FormTextItem as the fallback. Nested fields
 * are converted recursively into that item's children. Steps map their fields the same way and
 * keep the original Step alongside.
 */
package com.pelnevan.customer.common.ui.forms.mapper

import com.gartetra.asw.consumer2.forms.models.Field
import com.gartetra.asw.consumer2.forms.models.Step
import com.gartetra.asw.consumer2.forms.models.constraint.FieldType
import com.pelnevan.customer.common.ui.forms.items.FormCalendarPicker
import com.pelnevan.customer.common.ui.forms.items.FormCheckBox
import com.pelnevan.customer.common.ui.forms.items.FormDatePicker
import com.pelnevan.customer.common.ui.forms.items.FormSelectAmount
import com.pelnevan.customer.common.ui.forms.items.FormSelectorExpandable
import com.pelnevan.customer.common.ui.forms.items.FormTextField
import com.pelnevan.customer.common.ui.forms.items.FormTextItem
import com.pelnevan.customer.common.ui.forms.items.FormTimeDropdown
import com.pelnevan.customer.common.ui.forms.items.FormYesNoSelector
import com.pelnevan.customer.common.ui.forms.model.FormItem
import com.pelnevan.customer.common.ui.forms.model.FormStep

/**
 * Order matters: the name checks run before the type checks, so a field named selectAmount with
 * type SELECT becomes FormSelectAmount, not FormSelectorExpandable. Any type not listed, such as
 * HIDDEN or FORM, falls through to FormTextItem.
 */
fun Field.toFormItem(): FormItem {
    val field = this
    // Children are converted before the parent item is built. A null fields list stays null rather
    // than becoming an empty list.
    val children = field.fields?.map { child -> child.toFormItem() }
    return when {
        field.name == "yesNoOption" -> FormYesNoSelector(field, children)
        field.name == "selectAmount" -> FormSelectAmount(field, children)
        field.name == "deliveryTime" -> FormTimeDropdown(field, children)
        field.type == FieldType.CHECKBOX -> FormCheckBox(field, children)
        field.type == FieldType.SELECT -> FormSelectorExpandable(field, children)
        field.type == FieldType.DATE -> FormDatePicker(field, children)
        field.type == FieldType.CALENDAR -> FormCalendarPicker(field, children)
        field.type == FieldType.TEXT || field.type == FieldType.TEXT_AREA || field.type == FieldType.NUMBER || field.type == FieldType.LOYALTY_CARD || field.type == FieldType.PHONE_NUMBER || field.type == FieldType.PASSWORD -> FormTextField(
            field,
            children
        )

        else -> FormTextItem(field, children)
    }
}

fun Step.toFormStep(): FormStep {
    val step = this
    // Field order is preserved, and that order is the order fillFieldsList later emits items in.
    val fields = step.fields.map { field -> field.toFormItem() }
    return FormStep(fields = fields, rawStep = step)
}

fun List<Step>.toFormSteps(): List<FormStep> {
    return this.map { step -> step.toFormStep() }
}
