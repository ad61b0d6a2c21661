/*
 * Loads the user's contact details into a FormUseCase form, lets the user edit them and saves them
 * back through UserRepository. On creation it asks for fresh user data and starts three
 * collectors. One copies form state into the screen state, one derives progress and error from the
 * form and user streams, and one prefills the form from each successful user state. Value edits
 * set hasChanges, and saveChanges validates, sends the data and sets changesSaved. clearHasChanges
 * and clearChangesSaved reset those flags.
 */
package com.pelnevan.customer.ui.tab.account.contactinfo

import androidx.lifecycle.ViewModel
import androidx.lifecycle.viewModelScope
import com.pelnevan.customer.common.data.form.FormRepository
import com.pelnevan.customer.common.data.user.UserRepository
import com.pelnevan.customer.common.data.user.UserState
import com.pelnevan.customer.common.ui.composables.StateHolder
import com.pelnevan.customer.common.ui.forms.FormUseCase
import com.pelnevan.customer.common.ui.forms.action.FormAction
import com.pelnevan.customer.common.utils.ErrorStateFactory
import com.pelnevan.customer.common.utils.UiError
import kotlinx.coroutines.Job
import kotlinx.coroutines.flow.MutableStateFlow
import kotlinx.coroutines.flow.StateFlow
import kotlinx.coroutines.flow.asStateFlow
import kotlinx.coroutines.flow.combine
import kotlinx.coroutines.flow.filterIsInstance
import kotlinx.coroutines.flow.update
import kotlinx.coroutines.launch

internal class ContactInfoViewModel(
    private val userRepository: UserRepository,
    formRepository: FormRepository,
) : ViewModel(), StateHolder {

    /**
     * Every collector and action writes through update, which applies each change atomically even
     * when several coroutines write at once.
     */
    private val uiState = MutableStateFlow(ContactInfoUiState())
    /**
     * Kept so collectUserState can cancel the previous prefill collector, leaving at most one
     * running.
     */
    private var userStateJob: Job? = null
    override val state: StateFlow<ContactInfoUiState> = uiState.asStateFlow()
    private val formUseCase = FormUseCase(
        "my-details-form",
        viewModelScope,
        formRepository,
    )

    init {
        userRepository.refreshUserState()
        collectFormUseCaseStates()
        collectBaseUiStates()
        collectUserState()
    }

    /**
     * A form error is cleared by resetting the form use case. Otherwise only this screen's own
     * error is cleared, such as one set by a failed save.
     */
    override fun refresh() {
        if (formUseCase.uiState.value.error != null) {
            formUseCase.clearUiState()
        } else {
            uiState.update { it.copy(error = null) }
        }
    }

    fun clearHasChanges() {
        uiState.update { it.copy(hasChanges = false) }
        // Collect the user again so the form is prefilled with the stored values
        collectUserState()
    }

    private fun collectBaseUiStates() {
        viewModelScope.launch {
            // Progress is true if either stream is loading. A form error wins over a user error,
            // whose message is wrapped in a UiError. For example, a form with no error plus
            // UserState.Error with message "x" gives UiError(message = "x").
            combine(
                formUseCase.uiState,
                userRepository.userStateFlow,
            ) { formState, personalDetailsState ->
                val isInProgress = formState.isInProgress || personalDetailsState is UserState.InProgress
                val error = formState.error
                    ?: (personalDetailsState as? UserState.Error)?.let { UiError(message = it.message) }
                ErrorStateFactory.create(isInProgress, error)
            }.collect { errorStatus ->
                uiState.update {
                    it.copy(
                        isInProgress = errorStatus.hasError(),
                        error = errorStatus.error,
                    )
                }
            }
        }
    }

    private fun collectFormUseCaseStates() {
        viewModelScope.launch {
            // Each emitted form state replaces formUiState in the screen state.
            formUseCase.formState.collect { formUiState ->
                uiState.update { prevState ->
                    prevState.copy(
                        formUiState = formUiState,
                        // The form counts as loading while it has no parameters yet
                        isInProgress = prevState.isInProgress || formUiState.parameters.isEmpty(),
                    )
                }
            }
        }
    }

    private fun collectUserState() {
        // Without this cancel, each clearHasChanges call would add another collector, and the form
        // would be prefilled once per collector.
        userStateJob?.cancel()
        userStateJob = viewModelScope.launch {
            userRepository.userStateFlow
                .filterIsInstance<UserState.Success>()
                .collect { formUseCase.setPrefill(it.user) }
        }
    }

    fun clearChangesSaved() {
        uiState.update { it.copy(changesSaved = false) }
    }

    fun onFormAction(formAction: FormAction) {
        // Only value changes mark the form as edited. Every action, including these, is still
        // passed on to the form use case.
        if (formAction is FormAction.OnValueChanged) {
            uiState.update { it.copy(hasChanges = true) }
        }
        formUseCase.handleAction(formAction)
    }

    fun saveChanges() {
        viewModelScope.launch {
            uiState.update { it.copy(isInProgress = true) }
            // A null result from validation ends the save with progress cleared, and nothing is
            // sent to the repository.
            val formData = formUseCase.validateCurrentStep(false) ?: run {
                uiState.update { it.copy(isInProgress = false) }
                return@launch
            }
            val result = userRepository.updateUser(formData)
            uiState.update {
                it.copy(
                    changesSaved = result.isSuccessful,
                    isInProgress = false,
                    error = UiError.create(result) {},
                )
            }
            if (result.isSuccessful) {
                // After a successful save the user state is reloaded, and its next Success
                // prefills the form with the stored values.
                userRepository.refreshUserState(true)
            }
        }
    }
}
