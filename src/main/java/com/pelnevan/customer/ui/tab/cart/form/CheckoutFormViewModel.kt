/*
 * Drives a checkout form screen by wrapping a FormUseCase for the form that the injected
 * CheckoutFormUseCase names. It merges that FormUseCase's form and UI state into one
 * CheckoutFormUiState flow. On confirm it runs the use case's checks and then the save. Any
 * prefill is applied in init before the collectors start. Actions and saved-state restoration go
 * through the same FormUseCase.
 */
package com.pelnevan.customer.ui.tab.cart.form

import androidx.lifecycle.SavedStateHandle
import androidx.lifecycle.ViewModel
import androidx.lifecycle.viewModelScope
import com.pelnevan.customer.common.data.form.FormRepository
import com.pelnevan.customer.common.data.purchase.cart.CartRepository
import com.pelnevan.customer.common.data.purchase.cart.toUiError
import com.pelnevan.customer.common.ui.composables.StateHolder
import com.pelnevan.customer.common.ui.forms.FormUseCase
import com.pelnevan.customer.common.ui.forms.action.FormAction
import com.pelnevan.customer.common.utils.UiError
import kotlinx.coroutines.flow.MutableStateFlow
import kotlinx.coroutines.flow.StateFlow
import kotlinx.coroutines.flow.asStateFlow
import kotlinx.coroutines.flow.update
import kotlinx.coroutines.launch
import java.util.concurrent.CancellationException

class CheckoutFormViewModel(
    formRepository: FormRepository,
    private val checkoutFormUseCase: CheckoutFormUseCase,
) : ViewModel(), StateHolder {
    private val formUseCase = FormUseCase(checkoutFormUseCase.formId, viewModelScope, formRepository)
    private val mutableState =
        MutableStateFlow(
            CheckoutFormUiState(
                title = checkoutFormUseCase.formConfig,
            )
        )
    override val state: StateFlow<CheckoutFormUiState> = mutableState.asStateFlow()

    init {
        val initialState = checkoutFormUseCase.initialState
        val prefill = initialState.prefill
        if (prefill != null) {
            formUseCase.setPrefill(
                    anyDtoObject = prefill,
                    manualAddress = initialState.manualAddress
            )
        }
        // Both collectors live as long as viewModelScope, and each copies only its own fields, so
        // neither overwrites the other's updates.
        viewModelScope.launch {
            formUseCase.formState.collect { formUi ->
                mutableState.update { it.copy(formUiState = formUi) }
            }
        }

        viewModelScope.launch {
            formUseCase.uiState.collect { uiState ->
                mutableState.update { it.copy(isInProgress = uiState.hasError(), error = uiState.error) }
            }
        }
    }

    /**
     * A FormUseCase error is reset at its source and reaches state through the collector, while an
     * error set by confirm is cleared here.
     */
    override fun refresh() {
        if (formUseCase.uiState.value.error != null) {
            formUseCase.clearUiState()
        } else {
            mutableState.update { it.copy(error = null) }
        }
    }

    /**
     * Runs three stages, each able to stop early: the use case's check of the raw parameters, step
     * validation with DTO mapping, then the save. Every exit except cancellation resets
     * isInProgress.
     */
    fun confirm() {
        viewModelScope.launch {
            mutableState.update { it.copy(isInProgress = true) }
            try {
                val parameters = formUseCase.formState.value.parameters
                checkoutFormUseCase.validateForm(parameters)
            } catch (ex: Exception) {
                // Rethrown so that coroutine cancellation is not shown as a form error.
                if (ex is CancellationException) throw ex
                // A CheckoutFormException already holds its UiError, and any other failure is
                // wrapped in one.
                mutableState.update { it.copy(isInProgress = false, error = if (ex is CheckoutFormException) ex.uiError else UiError(ex)) }
                return@launch
            }
            val dtoMap =
                formUseCase.validateCurrentStep(false) { _, dtoMap ->
                    checkoutFormUseCase.toDtoMap(dtoMap)
                }

            // Null means the current step failed validation, so nothing is saved.
            if (dtoMap == null) {
                mutableState.update { it.copy(isInProgress = false) }
                return@launch
            }

            val result = checkoutFormUseCase.onFormValidated(dtoMap)
            // The guest registration form counts as saved even when the result is not Success, and
            // the error comes from the result either way.
            mutableState.update {
                it.copy(
                    dataSaved = result is CartRepository.CartResult.Success || checkoutFormUseCase.formId == CheckoutFormUseCase.Form.GuestRegistration.formId,
                    isInProgress = false,
                    error = result.toUiError(),
                )
            }
        }
    }

    fun restoreState(savedStateHandle: SavedStateHandle) {
        formUseCase.restoreAddress(savedStateHandle)
    }

    fun onFormAction(formAction: FormAction) {
        formUseCase.handleAction(formAction)
    }
}
