/*
 * Loads a named form from the repository, merges optional prefill data into its field values, and
 * holds validation and submission state for a form screen. The init coroutine combines the
 * one-shot form fetch with prefillFlow, so every new prefill value rebuilds the steps and
 * parameters from the same fetched form. Edits arrive through handleAction and updateField into
 * formStateFlow.parameters, and validateFields writes grouped errors and the continue flag back
 * into that state. validateStep maps a step's values to a DTO, optionally transforms it, and
 * submits it, reporting progress and errors through uiStateFlow.
 */
package com.pelnevan.customer.common.ui.forms

import androidx.lifecycle.SavedStateHandle
import com.github.wnameless.json.flattener.JsonFlattener
import com.gartetra.asw.consumer2.forms.models.Field
import com.gartetra.asw.consumer2.forms.models.Form
import com.gartetra.asw.consumer2.forms.models.FormError
import com.pelnevan.customer.common.data.form.FormRepository
import com.pelnevan.customer.common.ui.forms.action.FormAction
import com.pelnevan.customer.common.ui.forms.mapper.toFormSteps
import com.pelnevan.customer.common.ui.forms.model.FormUIState
import com.pelnevan.customer.common.utils.BaseUiState
import com.pelnevan.customer.common.utils.GsonHolder
import com.pelnevan.customer.common.utils.UiError
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.flow.MutableStateFlow
import kotlinx.coroutines.flow.StateFlow
import kotlinx.coroutines.flow.asStateFlow
import kotlinx.coroutines.flow.combine
import kotlinx.coroutines.flow.flow
import kotlinx.coroutines.flow.updateAndGet
import kotlinx.coroutines.launch

class FormUseCase(
    formName: String,
    coroutineScope: CoroutineScope,
    private val formRepository: FormRepository,
) {

    /**
     * Steps, parameters keyed by field name, errors, current step index and the manual address
     * flag all live here; every change goes through updateAndGet, so collectors of formState see
     * whole snapshots.
     */
    private val formStateFlow = MutableStateFlow(FormUIState())
    private val uiStateFlow = MutableStateFlow(BaseUiStateImpl())
    /**
     * StateFlow always has a value, so combine can emit with null parameters and the form loads
     * without prefill.
     */
    private val prefillFlow = MutableStateFlow<PrefillParameters?>(null)

    val formState: StateFlow<FormUIState> = formStateFlow.asStateFlow()
    val uiState: StateFlow<BaseUiStateImpl> = uiStateFlow.asStateFlow()

    data class BaseUiStateImpl(
        override val isInProgress: Boolean = false,
        override val error: UiError? = null
    ) : BaseUiState

    init {
        coroutineScope.launch {
            uiStateFlow.updateAndGet {
                it.copy(isInProgress = true)
            }
            // combine needs one value from each side; the fetch emits once, so later emissions
            // come only from prefillFlow and each one replaces parameters with the new prefill
            // map.
            combine(
                flow { emit(formRepository.getForm(formName)) },
                prefillFlow
            ) { formResponse, parameters ->
                formResponse to parameters
            }.collect { (formResponse, parameters) ->
                formResponse.form?.let { form ->
                    // Steps without their own submit endpoint fall back to the form's one
                    val adjustedSteps = form.steps.map {
                        // Example: a step with submit null in a form whose submit is S becomes a
                        // copy with submit S, so validateStep can still send it.
                        if (it.submit == null) it.copy(submit = form.submit) else it
                    }
                    val formParams = buildPrefillMap(
                        form,
                        parameters?.anyDtoObject
                    )

                    formStateFlow.updateAndGet {
                        it.copy(
                            steps = adjustedSteps.toFormSteps(),
                            parameters = formParams,
                            manualAddress = parameters?.manualAddress ?: false
                        )
                    }
                    uiStateFlow.updateAndGet {
                        it.copy(isInProgress = false)
                    }
                    // Validation runs only when something was prefilled, non-strict by default, so
                    // an empty form shows no errors on first load.
                    if (formParams.isNotEmpty()) {
                        validateFields()
                    }
                } ?: run {
                    uiStateFlow.updateAndGet {
                        it.copy(
                            isInProgress = false,
                            error = formResponse.response?.let { response ->
                                UiError.create(response) {}
                            },
                        )
                    }
                }
            }
        }
    }

    private fun buildPrefillMap(form: Form, prefillObject: Any?): Map<String, Any?> {
        // No prefill yields an empty map, which also skips the first validation in init.
        if (prefillObject == null) return emptyMap()

        // Flatten the prefill object into dotted keys matching the fields' dtoFields
        val prefillMap = try {
            // Example: a DTO serialized as {"address":{"line1":"x"}} flattens to the key
            // "address.line1", the form that dtoFields are matched against.
            JsonFlattener(GsonHolder.gson.toJson(prefillObject)).ignoreReservedCharacters().flattenAsMap()
                .toMap()
        } catch (e: RuntimeException) {
            // The error is shown, yet the form still loads, just with empty parameters.
            uiStateFlow.updateAndGet {
                it.copy(error = UiError(e))
            }
            return emptyMap()
        }

        // One map is shared across all steps, so a field name repeated in a later step overwrites
        // the earlier value.
        var formParams = mutableMapOf<String, Any?>()
        form.steps.forEach { step ->
            formParams = mapFieldsToDto(formParams, prefillMap, step.fields)
        }

        return formParams
    }

    /**
     * For each field the first dtoFields entry present in dto wins: with dtoFields ["a.b", "c"]
     * and both keys present, the value of "a.b" is taken. Nested field lists recurse into the same
     * params map, which is also the one returned.
     */
    private fun mapFieldsToDto(
        params: MutableMap<String, Any?>,
        dto: Map<String, Any?>,
        fields: List<Field>
    ): MutableMap<String, Any?> {
        var resultParams = params

        fields.forEach { field ->
            field.dtoFields?.firstOrNull { dto.containsKey(it) }?.let { key ->
                resultParams[field.name] = dto[key] as Any
            }
            field.fields?.let { resultParams = mapFieldsToDto(params, dto, it) ?: return@forEach }
        }

        return resultParams
    }

    /**
     * Validates the step at stepIndex, stores its errors grouped by field name and computes
     * isAllowedToContinue; the return value reflects only the requested mode.
     */
    fun validateFields(
        stepIndex: Int = formStateFlow.value.currentStepIndex,
        strictMode: Boolean = false,
        updateManualAddress: Boolean = false,
        useFormParams: Boolean = true,
    ): Boolean {
        val step = formStateFlow.value.steps.getOrNull(stepIndex) ?: return false
        val formState = formStateFlow.value
        // With useFormParams, the step collects its values from the non-null parameters; otherwise
        // the raw map, nulls included, is validated.
        val formParams = if (useFormParams) {
            step.collectFormParams(formState.parameters.filterNotNullValues())
        } else {
            formState.parameters
        }
        val formErrors = step.rawStep.validate(formParams, strictMode).filter { it.violated }

        // The same step is checked again in the opposite mode. Example: non-strict validation
        // passes but strict fails, so the call returns true while isAllowedToContinue becomes
        // false.
        val nonStrictFormParams = step.collectFormParams(formStateFlow.value.parameters.filterNotNullValues())
        val nonStrictMatch = step.rawStep.validate(nonStrictFormParams, !strictMode)
            .none { it.violated }

        val isSuccess = formErrors.isEmpty()
        val allowedToContinue = isSuccess && nonStrictMatch

        val firstErrorField = formErrors.firstOrNull()?.fieldName
        val formErrorsMap = mutableMapOf<String, MutableList<FormError>>()
        formErrors.forEach { formError ->
            formErrorsMap.getOrPut(formError.fieldName) { mutableListOf() }.add(formError)
        }
        // The error map is replaced wholesale, so fields that now pass lose their old errors.
        formStateFlow.updateAndGet {
            it.copy(
                formErrors = formErrorsMap,
                manualAddress = if (updateManualAddress) true else it.manualAddress,
                isAllowedToContinue = allowedToContinue
            )
        }
        return isSuccess
    }

    fun clearUiState() {
        uiStateFlow.updateAndGet {
            it.copy(error = null)
        }
    }

    /**
     * Copies a saved address from SavedStateHandle into the form's own parameter names; "province"
     * feeds both county and province.
     */
    fun restoreAddress(savedStateHandle: SavedStateHandle) {
        val isManualAddress = savedStateHandle.get<Boolean>("PARAM_MANUAL_ADDRESS")
            ?: false
        val savedAddress =
            savedStateHandle.get<Map<String, String>>("PARAM_ADDRESS")

        if (!savedAddress.isNullOrEmpty()) {
            formStateFlow.updateAndGet { state ->
                state.copy(
                    parameters = state.parameters.toMutableMap().apply {
                        this["line1"] = savedAddress["addressLine1"].orEmpty()
                        this["line2"] = savedAddress["addressLine2"].orEmpty()
                        this["town"] = savedAddress["locality"].orEmpty()
                        this["county"] = savedAddress["province"].orEmpty()
                        this["province"] = savedAddress["province"].orEmpty()
                        this["postalCode"] = savedAddress["postalCode"].orEmpty()
                        var country = savedAddress["countryISO2"].orEmpty()
                        // Any country value containing "IE" is reduced to exactly "IE".
                        if (country.contains("IE")) {
                            country = "IE"
                        }
                        this["country"] = country
                    },
                    manualAddress = true,
                )
            }
        }
        // Runs even when nothing was saved, validating the raw parameters so errors match the
        // restored values.
        validateFields(updateManualAddress = isManualAddress, useFormParams = false)
    }

    fun setPrefill(anyDtoObject: Any, manualAddress: Boolean = true) {
        // A value differing from the current one re-triggers the collector in init, which rebuilds
        // steps and parameters.
        prefillFlow.value = PrefillParameters(anyDtoObject, manualAddress)
    }

    fun handleAction(formAction: FormAction) {
        when (formAction) {
            is FormAction.OnValueChanged -> {
                // Input rejected by isValidInput is dropped, leaving parameters and errors
                // unchanged.
                if (formAction.field.isValidInput(formAction.value)) {
                    updateField(formAction.field.name, formAction.value)
                    // The action's validateField flag picks strict mode for this edit.
                    validateFields(strictMode = formAction.validateField, useFormParams = false)
                }
            }

            // Confirm only toggles the manual address flag.
            FormAction.Confirm -> {
                formStateFlow.updateAndGet { state ->
                    state.copy(manualAddress = !state.manualAddress)
                }
            }

            else -> {}
        }
    }

    /**
     * A null value removes the key rather than storing null, so filterNotNullValues later sees no
     * entry.
     */
    fun updateField(fieldName: String, tempFieldValue: Any?) {
        formStateFlow.updateAndGet { state ->
            val formParams = state.parameters.toMutableMap()
            tempFieldValue?.let {
                formParams[fieldName] = it
            } ?: run {
                formParams.remove(fieldName)
            }
            state.copy(parameters = formParams)
        }
    }

    suspend fun validateCurrentStep(
        showProgress: Boolean = true,
        transform: ((currentParams: Map<String, Any?>, dto: Map<String, Any?>) -> Map<String, Any?>)? = null,
    ): Map<String, Any?>? =
        validateStep(formStateFlow.value.currentStepIndex, showProgress, transform)

    suspend fun validateStep(
        index: Int,
        showProgress: Boolean,
        transform: ((currentParams: Map<String, Any?>, dto: Map<String, Any?>) -> Map<String, Any?>)?
    ): Map<String, Any?>? {
        val formState = formStateFlow.value

        // Strict validation; on the last step it also sets manualAddress to true. A failure
        // returns null without touching the progress flag.
        if (!validateFields(stepIndex = index, strictMode = true, updateManualAddress = index == formState.steps.lastIndex)) {
            return null
        }

        val step = formState.steps[index]
        // The DTO is built from the snapshot read above; transform receives those raw parameters
        // and the mapped DTO, and its result replaces the DTO.
        var dtoMap = step.rawStep.mapDataToDto(formState.parameters)
        transform?.invoke(formState.parameters, dtoMap)?.let { transformedMap ->
            dtoMap = transformedMap
        }
        // A step with no submit returns null even though validation passed.
        val formSubmit = step.rawStep.submit ?: return null

        if (showProgress) {
            uiStateFlow.updateAndGet {
                it.copy(isInProgress = true)
            }
        }

        // The call suspends here, and the progress flag stays on until the result arrives.
        val submitResult = formRepository.submit(formSubmit, dtoMap)
        // The error is computed for both outcomes but only stored when submission fails.
        val error = UiError.create(submitResult) {}

        return if (submitResult.isSuccessful) {
            if (showProgress) {
                uiStateFlow.updateAndGet {
                    it.copy(isInProgress = false)
                }
            }
            dtoMap
        } else {
            // A failure is reported even when showProgress is false; only the progress flag is
            // left alone.
            uiStateFlow.updateAndGet {
                if (showProgress) {
                    it.copy(isInProgress = false, error = error)
                } else {
                    it.copy(error = error)
                }
            }
            null
        }
    }

    /**
     * Validates the current step and returns its values mapped to the form's DTO fields, without
     * sending them: the caller submits them itself. Null when the step does not validate.
     */
    fun validateAndCollect(strictMode: Boolean): Map<String, Any>? {
        // The snapshot is taken before validateFields, which only changes errors and flags, so the
        // parameters mapped below are unaffected.
        val formState = formStateFlow.value
        if (!validateFields(strictMode = strictMode)) return null
        val step = formState.steps.getOrNull(formState.currentStepIndex) ?: return null
        // Null values are dropped from the returned DTO.
        return step.rawStep.mapDataToDto(formState.parameters).filterNotNullValues()
    }

    /**
     * The cast only narrows the value type after nulls have been filtered out.
     */
    private fun Map<String, Any?>.filterNotNullValues() = filterValues { it != null } as Map<String, Any>

    data class PrefillParameters(
        val anyDtoObject: Any,
        val manualAddress: Boolean
    )
}
