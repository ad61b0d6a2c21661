/*
 * Immutable form state: each update returns a copy, so callers must keep the returned instance.
 */
package com.pelnevan.customer.common.ui.forms.model

import com.gartetra.asw.consumer2.forms.models.FormError

data class FormUIState(
    val steps: List<FormStep> = listOf(),
    val currentStepIndex: Int = 0,
    val parameters: Map<String, Any?> = mapOf(),
    val formErrors: Map<String, List<FormError>> = mapOf(),
    val manualAddress: Boolean = false,
    val isAllowedToContinue: Boolean = false,
) {

    fun getStringParameter(key: String): String? {
        return parameters[key] as? String
    }

    fun toggleManualAddress(): FormUIState {
        return copy(manualAddress = !manualAddress)
    }

    fun withParameter(key: String, value: Any?): FormUIState {
        val updated = parameters.toMutableMap()
        // A null value removes the key, so getStringParameter treats a null value and a missing
        // key the same way. For example, withParameter("a", null) drops "a".
        if (value != null) updated[key] = value else updated.remove(key)
        return copy(parameters = updated)
    }
}
