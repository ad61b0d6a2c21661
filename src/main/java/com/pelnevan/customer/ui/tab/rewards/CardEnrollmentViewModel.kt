/*
 * Drives a card enrollment form and its submission, exposing one CardEnrollmentUiState flow. A
 * FormUseCase named by the enrollment type holds the form. From init, two coroutines copy its form
 * state into formUiState and its base state into isInProgress and error. enroll() validates the
 * form, submits it through the type and records the outcome. onFormAction forwards user input to
 * the use case, and refresh() clears whichever error is shown.
 */
package com.pelnevan.customer.ui.tab.rewards

import androidx.lifecycle.ViewModel
import androidx.lifecycle.viewModelScope
import com.pelnevan.customer.common.data.form.FormRepository
import com.pelnevan.customer.common.data.user.UserRepository
import com.pelnevan.customer.common.ui.composables.StateHolder
import com.pelnevan.customer.common.ui.forms.FormUseCase
import com.pelnevan.customer.common.ui.forms.action.FormAction
import com.pelnevan.customer.common.ui.forms.model.FormUIState
import com.pelnevan.customer.common.utils.BaseUiState
import com.pelnevan.customer.common.utils.UiError
import kotlinx.coroutines.flow.FlowCollector
import kotlinx.coroutines.flow.MutableStateFlow
import kotlinx.coroutines.flow.asStateFlow
import kotlinx.coroutines.flow.update
import kotlinx.coroutines.launch

class CardEnrollmentViewModel(
    private val type: CardEnrollmentType,
    private val userRepository: UserRepository,
    formRepository: FormRepository
) : ViewModel(), StateHolder {

    /**
     * Runs in viewModelScope, so its work is cancelled together with the view model.
     */
    private val formUseCase = FormUseCase(
        formName = type.formName,
        coroutineScope = viewModelScope,
        formRepository = formRepository
    )

    /**
     * Starts with only the type set; the other fields keep their defaults until the collectors or
     * enroll() write them.
     */
    private val mutableState = MutableStateFlow(
        CardEnrollmentUiState(type = type)
    )
    override val state = mutableState.asStateFlow()

    /**
     * Both collections are launched at construction, so form and base state are mirrored into this
     * state from the start.
     */
    init {
        collectFormUiState()
        collectFormBaseUiState()
    }

    override fun refresh() {
        // An error held by the form use case is cleared at its source, because the base-state
        // collector would otherwise copy it back on the use case's next emission. Any other error
        // came from enroll() and is cleared only here.
        if (formUseCase.uiState.value.error != null) {
            formUseCase.clearUiState()
        } else {
            mutableState.update {
                it.copy(
                    error = null
                )
            }
        }
    }

    private fun collectFormBaseUiState() {
        viewModelScope.launch {
            formUseCase.uiState.collect(BaseUiStateCollector(model = this@CardEnrollmentViewModel))
        }
    }

    private fun collectFormUiState() {
        viewModelScope.launch {
            formUseCase.formState.collect(FormUiStateCollector(model = this@CardEnrollmentViewModel))
        }
    }

    /**
     * Progress is marked before validation, so the UI shows it at once.
     */
    fun enroll() {
        viewModelScope.launch {
            mutableState.update {
                it.copy(
                    isInProgress = true
                )
            }
            // A null result means the form did not validate. isInProgress is reset and no
            // enrollment request is sent.
            val formData = formUseCase.validateAndCollect(false) ?: kotlin.run {
                mutableState.update {
                    it.copy(isInProgress = false)
                }
                return@launch
            }

            // The type decides which user repository call carries the validated form data.
            val response = type.submit(userRepository, formData)
            // The error comes from the response, and hasEnrolledSuccessfully mirrors whether it
            // succeeded.
            mutableState.update {
                it.copy(
                    hasEnrolledSuccessfully = response.isSuccessful,
                    isInProgress = false,
                    error = UiError.create(response) {}
                )
            }
        }
    }

    /**
     * Each action goes to the use case; any form state it produces reaches formUiState through
     * FormUiStateCollector.
     */
    fun onFormAction(formAction: FormAction) {
        formUseCase.handleAction(formAction)
    }

    /**
     * Nested so it can write the private mutableState. It mirrors only isInProgress and error and
     * leaves every other field as it is.
     */
    private class BaseUiStateCollector(
        private val model: CardEnrollmentViewModel
    ) : FlowCollector<BaseUiState> {
        override suspend fun emit(value: BaseUiState) {
            collectBaseState(value)
        }

        private suspend fun collectBaseState(baseUiState: BaseUiState) {
            // update retries until its write lands, so writes from enroll() and the two collectors
            // never drop one another's fields. Whichever update runs last decides isInProgress and
            // error.
            model.mutableState.update { state ->
                state.copy(
                    isInProgress = baseUiState.isInProgress,
                    error = baseUiState.error
                )
            }
        }
    }

    /**
     * Copies each form state emission into formUiState and changes no other field.
     */
    private class FormUiStateCollector(
        private val model: CardEnrollmentViewModel
    ) : FlowCollector<FormUIState> {
        override suspend fun emit(value: FormUIState) {
            collectFormState(value)
        }

        private suspend fun collectFormState(formState: FormUIState) {
            model.mutableState.update {
                it.copy(
                    formUiState = formState
                )
            }
        }
    }
}
