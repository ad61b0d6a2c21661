package com.pelnevan.customer.ui.tab.account.credentials.data

import androidx.lifecycle.ViewModel
import androidx.lifecycle.viewModelScope
import com.gartetra.asw.consumer2.network.model.user.User
import com.pelnevan.customer.common.data.form.FormRepository
import com.pelnevan.customer.common.data.user.UserRepository
import com.pelnevan.customer.common.domain.datatypes.UIEvent
import com.pelnevan.customer.common.domain.datatypes.UiState
import com.pelnevan.customer.common.domain.datatypes.failure
import com.pelnevan.customer.common.domain.datatypes.success
import com.pelnevan.customer.common.domain.datatypes.wrapEvent
import com.pelnevan.customer.common.entities.error.AppException
import com.pelnevan.customer.common.entities.error.UIError
import com.pelnevan.customer.common.entities.error.requireNonNullOrThrow
import com.pelnevan.customer.common.entities.form.FormName
import com.pelnevan.customer.common.entities.sorce.DataSource
import com.pelnevan.customer.common.ext.catchSuspend
import com.pelnevan.customer.common.ext.launchSafe
import com.pelnevan.customer.common.ui.forms.action.FormAction
import com.pelnevan.customer.common.ui.forms.mapper.toFormStep
import com.pelnevan.customer.common.ui.forms.mapper.toFormSteps
import com.pelnevan.customer.common.ui.forms.model.FormStep
import com.pelnevan.customer.common.ui.forms.model.FormUIState
import kotlinx.coroutines.async
import kotlinx.coroutines.coroutineScope
import kotlinx.coroutines.flow.MutableSharedFlow
import kotlinx.coroutines.flow.MutableStateFlow
import kotlinx.coroutines.flow.SharedFlow
import kotlinx.coroutines.flow.StateFlow
import kotlinx.coroutines.flow.asSharedFlow
import kotlinx.coroutines.flow.asStateFlow
import kotlinx.coroutines.flow.update

class CredentialsChangeViewModel(
    private val formRepository: FormRepository,
    private val userRepository: UserRepository,
) : ViewModel() {


    private val mutableState = MutableStateFlow(CredentialsChangeUIState())
    val state: StateFlow<CredentialsChangeUIState> = mutableState.asStateFlow()

    /**
     * With replay = 1, a collector that subscribes late still receives the most recent event, such
     * as Hide after a failed credential refresh.
     */
    private val mutableEvents = MutableSharedFlow<UIEvent<CredentialsChangeMessage>>(replay = 1)
    val events: SharedFlow<UIEvent<CredentialsChangeMessage>> = mutableEvents.asSharedFlow()

    init {
        // Construction starts the first load of both forms.
        dispatch(CredentialsChangeAction.Retry)
    }

    /**
     * The screen saves the e-mail tab with LoadData and the password tab with Submit; Cancel
     * follows the success dialog and GoBack dismisses an error.
     */
    fun dispatch(action: CredentialsChangeAction) {
        viewModelScope.launchSafe {
            when (action) {
                is CredentialsChangeAction.Submit -> changePassword()
                is CredentialsChangeAction.LoadData -> changeEmail()
                is CredentialsChangeAction.Cancel -> finishLoading()
                is CredentialsChangeAction.GoBack -> dismissErrors()
                is CredentialsChangeAction.Retry -> getData()
                is CredentialsChangeAction.DispatchPasswordFormAction -> passwordFormAction(action.formAction)
                is CredentialsChangeAction.DispatchEmailFormAction -> emailFormAction(action.formAction)
            }
        }
    }

    // Computes the next state from the current one and publishes it.
    private suspend fun emit(block: suspend (CredentialsChangeUIState) -> CredentialsChangeUIState) {
        mutableState.emit(block(mutableState.value))
    }


    private suspend fun finishLoading() {
        // Both changed flags are reset, whichever change has just finished.
        mutableState.update {
            it.copy(
                emailChanged = false,
                passwordChanged = false
            )
        }
        // Because events replay the last value, Clear replaces a replayed message for later
        // collectors.
        mutableEvents.emit(
            wrapEvent(CredentialsChangeMessage.Clear)
        )

    }

    private suspend fun dismissErrors() {
        // Only the action's error is cleared. The changed flags are kept.
        emit {
            it.copy(asyncAction = UiState.Empty)
        }
    }

    // A message from the form (its info links) goes out as an event, so the UI state is left
    // unchanged.
    private fun showInfo(message: String) {
        viewModelScope.launchSafe {
            mutableEvents.emit(wrapEvent(CredentialsChangeMessage.ShowInfo(message)))
        }
    }

    private suspend fun emailFormAction(action: FormAction) {
        // Form actions that arrive before data is Success are dropped.
        val data = mutableState.value.data.dataValue() ?: return
        val result = formRepository.handleFormAction(
            formUIState = data.emailFormUIState,
            formAction = action,
            onShowInfo = ::showInfo
        )

        emit {
            // State is re-read here because it may have changed meanwhile. If data is no longer
            // Success, the state is left unchanged.
            val currentData = it.data.dataValue() ?: return@emit it
            it.copy(
                data = success(currentData.copy(
                    emailFormUIState = result
                ))
            )
        }
    }


    private suspend fun passwordFormAction(action: FormAction) {
        // Same early return as for the email form: nothing happens until data is Success.
        val data = mutableState.value.data.dataValue() ?: return
        val result = formRepository.handleFormAction(
            formUIState = data.passwordFormUIState,
            formAction = action,
            onShowInfo = ::showInfo
        )

        emit {
            val currentData = it.data.dataValue() ?: return@emit it
            it.copy(
                data = success(currentData.copy(
                    passwordFormUIState = result
                ))
            )
        }
    }

    private suspend fun getData() = catchSuspend(
        block = {
            emit { it.copy(data = UiState.Loading()) }
            coroutineScope {
                // The three loads run concurrently inside coroutineScope. If any load fails, the
                // others are cancelled and onError replaces data with the failure.
                val emailFormDeferred = async {
                    formRepository.getForm(FormName.CREDENTIALS_EMAIL_CHANGE, DataSource.Success).requireNonNullOrThrow()
                }
                val passwordFormDeferred = async {
                    formRepository.getForm(FormName.CREDENTIALS_PASSWORD_CHANGE, DataSource.Success).requireNonNullOrThrow()
                }
                val userDeferred = async { userRepository.getUser(DataSource.Success) }

                // Only the email steps go through removeCurrentEmailField. The password steps are
                // used as loaded.
                val emailSteps = removeCurrentEmailField(emailFormDeferred.await().steps.toFormSteps())
                val passwordSteps = passwordFormDeferred.await().steps.toFormSteps()

                // Data becomes Success only after both forms are built. A retry replaces both form
                // states, so any input entered earlier is discarded.
                val data = CredentialsChangeData(
                    currentEmail = userDeferred.await()?.uid.requireNonNullOrThrow(),
                    emailFormUIState = FormUIState(steps = emailSteps),
                    passwordFormUIState = FormUIState(steps = passwordSteps),
                )
                emit { it.copy(data = success(data)) }
            }
        },
        onError = { error ->
            emit {
                it.copy(
                    data = error.failure(presentation = UIError.Presentation.Screen) {
                        dispatch(CredentialsChangeAction.Retry)
                    },
                )
            }
        }
    )

    /**
     * Removes only the first field named "currentEmail" in each step. Fields [a, currentEmail, b]
     * become [a, b]. A step without that field is returned as the same instance. A step with it is
     * rebuilt from rawStep.
     */
    private fun removeCurrentEmailField(
        steps: List<FormStep>
    ): List<FormStep> {
        return steps.map { step ->
            val hideCurrent = step.rawStep.fields.indexOfFirst {
                it.name == "currentEmail"
            }
            if (hideCurrent >= 0) {
                step.rawStep.copy(
                    fields = step.rawStep.fields.toMutableList().also {
                        it.removeAt(
                            hideCurrent
                        )
                    }
                ).toFormStep()
            } else {
                step
            }
        }
    }

    private suspend fun changeEmail() = catchSuspend(
        block = {
            emit { it.copy(asyncAction = UiState.Loading<Unit>()) }

            val formUIState =
                mutableState.value.data.dataValue()?.emailFormUIState.requireNonNullOrThrow()
            val validationResult = formRepository.validateStep(formUIState = formUIState, 0)
            if (validationResult.isValid) {
                // A valid result with a null dtoMap sends no request. emailChanged is still set
                // from isValid further down.
                validationResult.dtoMap?.let { payload ->
                    userRepository.changeEmail(payload.withoutNulls())
                }
            }
            val user: User? = userRepository.getCurrentUser()
            emit {
                it.copy(
                    // A null user keeps the current e-mail; the e-mail form shows the validation.
                    data = it.data.map { data ->
                        data.copy(
                            currentEmail = user?.uid ?: data.currentEmail,
                            emailFormUIState = validationResult.formUIState
                        )
                    },
                    asyncAction = UiState.Empty,
                    emailChanged = validationResult.isValid,
                )
            }

        },
        onError = { error ->
            if (error is AppException.RefreshCredentialFailed) {
                // A refresh failure emits Hide instead of storing an error. The action is left as
                // it was.
                mutableEvents.emit(wrapEvent(CredentialsChangeMessage.Hide))
            } else {
                emit {
                    it.copy(asyncAction = error.failure<Unit>())
                }
            }
        }
    )

    private suspend fun changePassword() = catchSuspend(
        block = {
            emit { it.copy(asyncAction = UiState.Loading<Unit>()) }

            val formUIState =
                mutableState.value.data.dataValue()?.passwordFormUIState.requireNonNullOrThrow()
            val validationResult = formRepository.validateStep(formUIState = formUIState, 0)
            if (validationResult.isValid) {
                validationResult.dtoMap?.let { payload ->
                    userRepository.changePassword(payload.withoutNulls())
                }
            }
            emit {
                it.copy(
                    data = it.data.map { data -> data.copy(passwordFormUIState = validationResult.formUIState) },
                    passwordChanged = validationResult.isValid,
                    asyncAction = UiState.Empty,
                )
            }
        },
        onError = { error ->
            if (error is AppException.RefreshCredentialFailed) {
                // As for email, a refresh failure emits Hide and leaves the action as it was.
                mutableEvents.emit(wrapEvent(CredentialsChangeMessage.Hide))
            } else {
                emit {
                    it.copy(asyncAction = error.failure<Unit>())
                }
            }
        }
    )

    // The user endpoints take only present values.
    private fun Map<String, Any?>.withoutNulls(): Map<String, Any> =
        buildMap { this@withoutNulls.forEach { (key, value) -> if (value != null) put(key, value) } }
}
