/*
 * Validates one step of a multi-step form held in a FormUIState and returns an updated copy, never
 * the original instance, except when there are no steps. validateStep chooses the step and runs
 * the step's validate twice: once through collectViolations, with parameters and a flag picked by
 * the caller, and once with the parameters the step collects and the flag inverted. It then
 * records the first pass's violations as errors grouped by field name. The class keeps no state
 * between calls.
 */
package com.pelnevan.customer.common.data.form

import com.pelnevan.customer.common.ui.forms.collectFormParams
import com.pelnevan.customer.common.ui.forms.model.FormStep
import com.pelnevan.customer.common.ui.forms.model.FormUIState

class FormDataSource {

    fun validateStep(
        formUIState: FormUIState,
        currentStepIndex: Int = formUIState.currentStepIndex,
        includeExtraParams: Boolean = false,
        showManualAddressIfFailed: Boolean = false,
        useCollectedExtraParams: Boolean = true,
        forceFieldErrorRefresh: Boolean = false
    ): Pair<FormUIState, Boolean> {
        // An index outside steps (the registration's last page shows one step at index 1) checks
        // the last step shown; with no steps the input state returns unchanged, paired with false.
        val currentStep = formUIState.steps.getOrNull(currentStepIndex) ?: formUIState.steps.lastOrNull()
            ?: return formUIState to false

        val failed = collectViolations(
            formUIState = formUIState,
            formStep = currentStep,
            useCollectedExtraParams = useCollectedExtraParams,
            includeExtraParams = includeExtraParams
        )
        // This second pass always uses the collected parameters and inverts includeExtraParams, so
        // it checks the rules the first pass left out.
        val remoteViolations = currentStep.rawStep.validate(
            currentStep.collectFormParams(formUIState.parameters.filterNotNullValues()),
            !includeExtraParams
        ).filter { it.violated }
        // This is true only when both passes report no violations; it becomes isAllowedToContinue.
        val finalFailed = failed.isEmpty() && remoteViolations.isEmpty()
        val firstFailedField = failed.firstOrNull()?.fieldName

        // For example, two violations on "email" and one on "zip" give a map with two keys, where
        // "email" holds a list of two.
        val newFormErrors = failed
            .groupBy { it.fieldName }

        // formErrors always holds this pass's violations, forceFieldErrorRefresh or not, so a
        // caller that shows errors (showErrors) sees them.
        val newState = formUIState.copy(
            formErrors = newFormErrors,
            manualAddress = if (showManualAddressIfFailed) true else formUIState.manualAddress,
            isAllowedToContinue = finalFailed
        )

        // The Boolean reflects only the first pass, so it can be true while the state forbids
        // continuing because of the second pass's violations.
        return newState to failed.isEmpty()
    }


    /**
     * When useCollectedExtraParams is false, the raw parameters go to validate, null values
     * included.
     */
    fun collectViolations(
        formUIState: FormUIState,
        formStep: FormStep,
        useCollectedExtraParams: Boolean,
        includeExtraParams: Boolean
    ) = formStep.rawStep.validate(
        if (useCollectedExtraParams) {
            formStep.collectFormParams(formUIState.parameters.filterNotNullValues())
        } else {
            formUIState.parameters
        },
        includeExtraParams
    ).filter { it.violated }

    /**
     * The cast is unchecked, but filterValues has already removed every null value.
     */
    @Suppress("UNCHECKED_CAST")
    private fun Map<String, Any?>.filterNotNullValues() = filterValues { it != null } as Map<String, Any>
}
