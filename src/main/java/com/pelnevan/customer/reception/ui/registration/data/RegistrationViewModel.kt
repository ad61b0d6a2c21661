/*
 * Drives a multi-step registration form. Each locale emission reloads the form definition, shows
 * only its first step and validates it. User field actions go to the form repository, whose
 * continue callback validates the displayed steps and then widens the steps, fills fields from a
 * loyalty card, or registers the user. Output travels on two flows: a state flow with the form UI
 * state, a registration status and a warning flag, and a shared flow of navigation events. The
 * fetched Form is kept so later steps can be rebuilt from indices 0, 1 and 2 of its step list, so
 * it needs at least three steps once set.
 */
package com.pelnevan.customer.reception.ui.registration.data

import androidx.lifecycle.SavedStateHandle
import androidx.lifecycle.ViewModel
import androidx.lifecycle.viewModelScope
import com.gartetra.asw.consumer2.forms.ext.mergeMaps
import com.gartetra.asw.consumer2.forms.models.Form
import com.gartetra.asw.consumer2.network.model.loyalty.LoyaltyOption
import com.pelnevan.customer.common.BaseTPSApp
import com.pelnevan.customer.common.data.ConfigRepository
import com.pelnevan.customer.common.data.analytics.AnalyticsRepository
import com.pelnevan.customer.common.data.form.FormRepository
import com.pelnevan.customer.common.data.user.UserRepository
import com.pelnevan.customer.common.domain.datatypes.UiState
import com.pelnevan.customer.common.domain.datatypes.failure
import com.pelnevan.customer.common.domain.datatypes.success
import com.pelnevan.customer.common.entities.analytics.events.AnalyticsEvent
import com.pelnevan.customer.common.entities.analytics.events.signup.signUpEvent
import com.pelnevan.customer.common.entities.analytics.events.signup.signUpFailureEvent
import com.pelnevan.customer.common.entities.analytics.events.signup.signUpStatusEvent
import com.pelnevan.customer.common.entities.analytics.events.signup.signUpSuccessEvent
import com.pelnevan.customer.common.entities.error.UIError
import com.pelnevan.customer.common.entities.error.requireNonNullOrThrow
import com.pelnevan.customer.common.entities.form.FormName
import com.pelnevan.customer.common.entities.sorce.DataSource
import com.pelnevan.customer.common.ext.launchSafe
import com.pelnevan.customer.common.ext.catchSuspend
import com.pelnevan.customer.common.ui.forms.action.FormAction
import com.pelnevan.customer.common.ui.forms.applyFormRules
import com.pelnevan.customer.common.ui.forms.mapper.toFormSteps
import com.pelnevan.customer.common.ui.forms.model.FormUIState
import com.pelnevan.customer.common.utils.buildFormValues
import kotlinx.coroutines.flow.MutableSharedFlow
import kotlinx.coroutines.flow.MutableStateFlow
import kotlinx.coroutines.flow.SharedFlow
import kotlinx.coroutines.flow.StateFlow
import kotlinx.coroutines.flow.asSharedFlow
import kotlinx.coroutines.flow.asStateFlow
import kotlinx.coroutines.flow.collectLatest
import kotlinx.coroutines.flow.update
import kotlinx.coroutines.launch

/**
 * ViewModel for the user registration screen with 3-step form management.
 */
class RegistrationViewModel(
    private val app: BaseTPSApp,
    private val formRepository: FormRepository,
    private val userRepository: UserRepository,
    private val configRepository: ConfigRepository,
    private val analyticsRepository: AnalyticsRepository
) : ViewModel() {

    // ==================== STATE MANAGEMENT ====================

    private val _state = MutableStateFlow(RegistrationFormUIState())
    /**
     * Read-only view for the UI; every write goes through updateState on _state.
     */
    val state: StateFlow<RegistrationFormUIState> = _state.asStateFlow()

    /**
     * Created with no replay and no extra buffer, so an event emitted while nothing collects is
     * dropped, and emit suspends until the current collectors have taken it.
     */
    private val _events = MutableSharedFlow<RegistrationNavigation>()
    val events: SharedFlow<RegistrationNavigation> = _events.asSharedFlow()
    /**
     * Set only when a fetch returns a non-null form; a null fetch leaves the earlier form in place
     * for buildStepModel and registerUser.
     */
    private var form: Form? = null

    init {
        // Reload the form each time the locale flow emits
        viewModelScope.launch {
            configRepository.localeFlow.collectLatest {
                // Each locale emission cancels any load still running and starts a new one.
                loadView()
            }
        }
    }

    // ==================== STATE UPDATE HELPERS ====================

    private fun updateState(block: RegistrationFormUIState.() -> RegistrationFormUIState) {
        // MutableStateFlow.update may run the block more than once when writes race, so every
        // block passed here must be free of side effects.
        _state.update(block)
    }

    // ==================== MAIN INITIALIZATION ====================

    /**
     * Unified action dispatcher using ViewModel
     */
    fun dispatch(action: RegistrationAction) {
        // Each action runs in its own coroutine in viewModelScope, so two dispatches can
        // interleave at their suspension points.
        viewModelScope.launchSafe {
            when (action) {
                is RegistrationAction.ExecuteFromAction -> handleFormAction(action.formAction)
                // Reset leads to login navigation, and Initialize clears error and loading states;
                // neither reloads the form.
                RegistrationAction.Reset -> login()
                RegistrationAction.Initialize -> dismissErrors()
                is RegistrationAction.RestoreData -> restoreSavedState(action.savedStateHandle)
            }
        }
    }

    /**
     * Called only from the locale collector in init; loadView shows a loading state, fetches the
     * form, installs its first step and validates it.
     */
    private suspend fun loadView() {
        // isEmpty is read before the state becomes Loading, because afterwards it would describe
        // the loading state rather than the previous one.
        catchSuspend(
            block = {
                val isEmpty = _state.value.formUIState.isEmpty
                updateState { copy(formUIState = UiState.Loading()) }

                // Load form configuration
                val fetchedForm = formRepository.getForm(
                    name = FormName.REGISTRATION,
                    dataSource = DataSource.Success
                )
                fetchedForm?.let {
                    // Rules are applied before the form is stored, so later step rebuilding uses
                    // the ruled form.
                    fetchedForm.applyFormRules()
                    form = fetchedForm
                }
                val steps = fetchedForm?.steps?.let { listOf(it[0]) } ?: emptyList()

                val initialValues = mapOf("country" to app.currentLocale()?.country!!)
                updateState {
                    // The new state starts at step index 0, and its only prefilled parameter is
                    // the country of the current locale.
                    val newUiState = FormUIState(
                        steps.toFormSteps(),
                        0,
                        initialValues
                    )

                    // The whole form state is replaced, so values entered before a locale change
                    // are not carried over.
                    copy(formUIState = success(newUiState))
                }

                validateForm(
                    showError = true,
                    interacted = true,
                    isEmpty = isEmpty,
                    submit = false,
                )
            },
            onError = { error ->
                updateState {
                    // A load failure is shown as a full-screen error in place of the form.
                    copy(
                        formUIState = error.failure(presentation = UIError.Presentation.Screen)
                    )
                }
            }
        )
    }

    /**
     * Resetting registration to Empty clears any earlier registration failure or loading
     * indicator, while the form content stays.
     */
    private fun dismissErrors() {
        updateState {
            copy(
                formUIState = formUIState.nonNullSuccess(),
                registration = UiState.Empty
            )
        }
    }

    // ==================== STATE RESTORATION ====================

    private fun restoreSavedState(savedHandle: SavedStateHandle) {
        // Nothing is restored or validated until the form has loaded successfully.
        if (_state.value.formUIState.isSuccess) {
            // Both keys are read from the SavedStateHandle passed in with the RestoreData action.
            val isManualAddress = savedHandle.get<Boolean>("PARAM_MANUAL_ADDRESS")
            val addressValues: Map<String, String>? =
                savedHandle["PARAM_ADDRESS"]

            // A missing flag counts as false.
            val isManuallyInputAddress = isManualAddress == true

            // An empty map is treated like a missing one: parameters stay as they are, but
            // validation below still runs.
            if (addressValues != null && addressValues.isNotEmpty()) {
                val formUI = _state.value.formUIState.map { formUIState ->
                    val parameters = formUIState.parameters.toMutableMap().apply {
                        // Each missing address key becomes an empty string, so a partial map still
                        // overwrites every address field; for example {"locality":"Leeds"} sets
                        // town to "Leeds" and line1, line2, postalCode and country to "".
                        this["line1"] =
                            addressValues["addressLine1"] ?: ""
                        this["line2"] =
                            addressValues["addressLine2"] ?: ""
                        this["town"] = addressValues["locality"] ?: ""
                        // The same province value fills both county and province.
                        this["county"] = addressValues["province"] ?: ""
                        this["province"] = addressValues["province"] ?: ""
                        this["postalCode"] =
                            addressValues["postalCode"] ?: ""
                        // This overwrites the country that loadView took from the locale.
                        this["country"] = addressValues["countryISO2"] ?: ""
                    }
                    // manualAddress becomes true whenever address data was restored, whatever the
                    // saved flag says; the flag only selects submit mode for validation below.
                    formUIState.copy(parameters = parameters, manualAddress = true)
                }
                updateState { copy(formUIState = formUI) }
            }
            // Validate after restoring state - always show errors
            validateForm(
                showError = true,
                interacted = false,
                isEmpty = addressValues == null, // Initial load if no address data
                submit = isManuallyInputAddress, // Submit mode if manually inputting address
            )
        }
    }

    /**
     * Launches its own coroutine so the event can be emitted from this non-suspending function.
     */
    private fun login() {
        viewModelScope.launch {
            updateState { copy(registration = UiState.Empty) }
            // With no "uid" parameter the login screen opens with an empty e-mail.
            val email =
                state.value.formUIState.dataValue()?.parameters?.get("uid")
                    ?.toString()

            // The email is null when the form is not loaded or has no uid value.
            _events.emit(RegistrationNavigation.Login(email))
        }
    }

    // ==================== FORM SUBMISSION ====================

    /**
     * Run validation and show inline errors.
     */
    private fun validateForm(
        showError: Boolean = true,
        interacted: Boolean = true,
        isEmpty: Boolean = false,
        submit: Boolean = false,
    ) {
        // Returns without validating when the form is loading or has failed.
        val uiState = state.value.formUIState.dataValue() ?: return

        // Required fields are checked once the user has interacted, formats once the form has
        // values, and a submit skips the additional-data step.
        val result = formRepository.validateForm(
            formUIState = uiState,
            validateRequired = interacted,
            validateFormat = !isEmpty,
            showErrors = showError,
            ignoreAdditionalDataStep = submit
        )

        // The repository result replaces the whole form state, including the errors it chose to
        // show.
        updateState { copy(formUIState = success(result.formUIState)) }
    }

    /**
     * Gives -1 while no form data is present, which matches none of the index checks in
     * validateCurrentStep.
     */
    private fun currentStepIndex(): Int =
        _state.value.formUIState.dataValue()?.currentStepIndex ?: -1

    /**
     * isLastStep is true when the continue callback fires on step index 2, and it tells the
     * repository to skip the additional-data step.
     */
    private suspend fun validateCurrentStep(isLastStep: Boolean) {
        // Validates the last displayed step (steps.lastIndex), not currentStepIndex, because the
        // displayed list grows from one step to two.
        catchSuspend(
            block = {
                updateState { copy(registration = UiState.Loading()) }
                val uiState = _state.value.formUIState.dataValue().requireNonNullOrThrow()

                // Run validation on the last displayed step
                val result = formRepository.validateStep(
                    formUIState = uiState,
                    currentStepIndex = uiState.steps.lastIndex,
                    showErrors = true,
                    ignoreAdditionalDataStep = isLastStep,
                    additionalParams = buildUserIdMap()
                )
                // Show the validation result
                updateState { copy(formUIState = success(result.formUIState)) }

                if (!result.isValid) {
                    updateState { copy(registration = UiState.Empty) }
                    // On invalid input the flow stops once errors are shown; registration returns
                    // to Empty so the loading state ends.
                    return@catchSuspend
                }

                val navigateTo = if (uiState.steps.size == 2) "step/2" else null

                // Transform remaining steps for display
                val allSteps = form?.steps
                val sections = if (allSteps != null && currentStepIndex() == 0) {
                    // At step index 0 with a stored form, the display widens to the form's first
                    // two steps; a form with fewer than two steps throws here.
                    listOf(allSteps[0], allSteps[1]).toFormSteps()
                } else {
                    uiState.steps
                }
                val maybeCardNumber =
                    uiState.parameters.getOrDefault("cardNumber", null)?.toString()

                when (currentStepIndex()) {
                    // Example: with one step displayed at index 0, the first continue widens to
                    // two steps and emits nothing; the next continue, with two steps, goes to
                    // "step/2". At index 1 the user is registered instead, and card lookup,
                    // tracking and the step update are skipped.
                    1 -> {
                        registerUser(); return@catchSuspend
                    }
                }

                if (maybeCardNumber != null) {
                    // The card lookup finishes before the steps update below, whose block reads
                    // the newest state, so merged card values are kept.
                    handleCardParameters(maybeCardNumber)
                }

                if (navigateTo != null) {
                    // Signup events are tracked only when two steps were displayed, so each
                    // widening of the form is not counted.
                    trackSignupEvent(maybeCardNumber != null)
                }

                // Show the updated steps
                updateState {
                    // registration set to unit marks the step transition as successful for the UI.
                    copy(
                        formUIState = formUIState.map { formUIState ->
                            formUIState.copy(steps = sections)
                        },
                        registration = UiState.unit()
                    )
                }

                navigateTo?.let { _events.emit(RegistrationNavigation.NavigateTo(navigateTo)) }
            },
            onError = { error -> updateState { copy(registration = error.failure()) } }
        )
    }

    // ==================== FORM ACTIONS ====================

    /**
     * Handle user form field changes
     */
    private suspend fun handleFormAction(formAction: FormAction) {
        // Exit if form is not ready to handle inputs
        val uiState = state.value.formUIState.dataValue() ?: return

        // Use centralized form action handling
        val updatedUI = formRepository.handleFormAction(
            formUIState = uiState,
            formAction = formAction,
            onContinue = { viewModelScope.launchSafe { validateCurrentStep(currentStepIndex() == 2) } },
            onParameterUpdate = { action -> viewModelScope.launchSafe { trackFormAction(action) } },
            onCurrentStepChanged = { stepIndex ->
                // Clear the warning when going to the first step
                if (stepIndex == 0) updateState { copy(showWarning = false) }
                buildStepModel(uiState, stepIndex)
            }
        )

        // Stores the repository's returned state; the onContinue and onParameterUpdate callbacks
        // launch their own coroutines, so their work is not part of this update.
        updateState {
            copy(
                formUIState = success(updatedUI),
            )
        }
    }

    /**
     * Centralized event tracking for form actions
     */
    private fun trackFormAction(action: FormAction.OnValueChanged) {
        // Only the yesNoOption field is tracked: the value "YES" sends true and any other value
        // sends false.
        if (action.field.name == "yesNoOption") {
            analyticsRepository.trackEvent(AnalyticsEvent.signUpSuccessEvent(action.value == "YES"))
        }
    }

    /**
     * The uid goes to step validation only when present; otherwise an empty map is passed.
     */
    private fun buildUserIdMap(): Map<String, Any> {
        val params = _state.value.formUIState.dataValue()?.parameters
        val userId = params?.get("uid")
        return if (userId != null) {
            mapOf("uid" to userId)
        } else {
            emptyMap()
        }
    }

    /**
     * Build form-specific step model with custom logic
     */
    private fun buildStepModel(
        uiState: FormUIState,
        stepIndex: Int
    ): FormUIState {
        val allSteps = form?.steps
        // Without a stored form the steps stay as they are, and only the index changes.
        val sections = if (allSteps != null) {
            if (stepIndex == 0) {
                // Index 0 shows the form's first two steps, and any other index shows only the
                // third step, so one list entry stands for both step index 1 and step index 2.
                listOf(allSteps[0], allSteps[1]).toFormSteps()
            } else {
                listOf(allSteps[2]).toFormSteps()
            }
        } else {
            uiState.steps
        }
        return uiState.copy(
            steps = sections,
            currentStepIndex = stepIndex
        )
    }

    // ==================== USER REGISTRATION ====================

    private fun trackSignupEvent(hasLoyaltyCard: Boolean) {
        // Both events are sent with the same loyalty-card flag, which is true when a card number
        // parameter was present.
        analyticsRepository.trackEvent(AnalyticsEvent.signUpFailureEvent(hasLoyaltyCard))
        analyticsRepository.trackEvent(AnalyticsEvent.signUpStatusEvent(hasLoyaltyCard))
    }

    /**
     * Register user with form completion
     */
    private suspend fun registerUser() {
        // Every step of the stored form maps the full parameter map to its own DTO, and mergeMaps
        // combines them; null values are dropped before registerUser. If no form is stored, an
        // empty merge is sent. The loyalty flag is true only for PHYSICAL_LOYALTY. Success sets
        // registration to unit and navigates to the completion route, and any error is stored as
        // the registration failure.
        catchSuspend(
            block = {
                _state.update { it.copy(registration = UiState.Loading()) }
                updateState { copy(registration = UiState.Loading()) }
                val uiState = _state.value.formUIState.dataValue()
                val sourceParameters = uiState?.parameters.requireNonNullOrThrow()

                // Transform all steps into DTOs and merge
                val dtos = form?.steps?.map { step -> step.mapDataToDto(sourceParameters) }?.toTypedArray()
                    ?: emptyArray()
                val user = mergeMaps(*dtos).let { map -> userRepository.registerUser(map.filterValues { it != null } as Map<String, Any>) }

                val hasLoyaltyCard =
                    user.loyaltyInformation?.loyaltyOptions == LoyaltyOption.PHYSICAL_LOYALTY

                analyticsRepository.trackEvent(AnalyticsEvent.signUpEvent(hasLoyaltyCard))

                // Emit success state for UI consumption
                updateState { copy(registration = UiState.unit()) }
                _events.emit(RegistrationNavigation.NavigateTo("registration/registration-completed"))
            },
            onError = { error ->
                updateState { copy(registration = error.failure()) }
            }
        )
    }

    /**
     * Handle loyalty card number parameter
     */
    private suspend fun handleCardParameters(cardNumber: String) {
        // The form values are built from the body of the card lookup response.
        val newUser = userRepository.getUserFromLoyaltyCard(cardNumber).body
        // The extra pair links a date-of-birth path in the user data to the form's date-of-birth
        // path.
        val newValues =
            form?.buildFormValues(newUser, listOf("defaultAddress.dateOfBirth" to "personalInformation.dateOfBirth"))
                ?: emptyMap()

        // Map plus gives priority to the right side, so card values replace entered ones; for
        // example {"town":""} + {"town":"Leeds"} gives town "Leeds". manualAddress and showWarning
        // become true only if the card produced any value.
        updateState {
            copy(
                formUIState = formUIState.map { formUIState ->
                    formUIState.copy(
                        parameters = formUIState.parameters + newValues,
                        manualAddress = newValues.isNotEmpty()
                    )
                },
                showWarning = newValues.isNotEmpty()
            )
        }
    }
}
