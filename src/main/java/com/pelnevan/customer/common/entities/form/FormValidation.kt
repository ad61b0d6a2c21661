/*
 * Holds the outcome of a form check: whether it is valid, the resulting UI state and a nullable
 * map.
 */
package com.pelnevan.customer.common.entities.form

import com.pelnevan.customer.common.ui.forms.model.FormUIState

data class FormValidation(
    val isValid: Boolean,
    val formUIState: FormUIState,
    val dtoMap: Map<String, Any?>?
)
