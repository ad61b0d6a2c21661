/*
 * Reads the validation errors stored in the UI state for a single field, looked up by the field's
 * name.
 */
package com.pelnevan.customer.common.ui.forms.model

import com.gartetra.asw.consumer2.forms.models.Field

fun FormUIState.getFirstErrorMessage(field: Field): String? =
    this.formErrors[field.name]?.firstOrNull { !it.message.isNullOrEmpty() }?.message

fun FormUIState.hasFieldError(field: Field): Boolean = this.formErrors.keys.contains(field.name)
