package com.pelnevan.customer.ui.tab.account.credentials.data

import androidx.lifecycle.ViewModel
import androidx.lifecycle.viewModelScope
import com.pelnevan.customer.common.data.form.FormRepository
import com.pelnevan.customer.common.data.user.UserRepository
import com.pelnevan.customer.common.domain.datatypes.UIEvent
import com.pelnevan.customer.common.domain.datatypes.wrapEvent
import com.pelnevan.customer.common.domain.datatypes.wrapFailed
import com.pelnevan.customer.common.domain.datatypes.wrapSuccess
import com.pelnevan.customer.common.entities.error.AppException
import com.pelnevan.customer.common.entities.error.requireNonNullOrThrow
import com.pelnevan.customer.common.ext.catchError
import com.pelnevan.customer.common.ext.launchSafe
import com.pelnevan.customer.common.ext.withRetry
import com.pelnevan.customer.common.ui.forms.action.FormAction
import com.pelnevan.customer.common.ui.forms.mapper.FormMapper
import com.pelnevan.customer.common.ui.forms.model.FormStep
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
    private val mutableEvents = MutableSharedFlow<UIEvent>(replay = 1)
    val events: SharedFlow<UIEvent> = mutableEvents.asSharedFlow()

    init {
        // Retry is handled exactly like GetData, so construction starts the first load of both
        // forms.
        dispatch(CredentialsChangeAction.Retry)
    }

    fun dispatch(action: CredentialsChangeAction) {
        launchSafe(viewModelScope) {
            when (action) {
                is CredentialsChangeAction.GetData -> getData()
                is CredentialsChangeAction.ChangePassword -> changePassword()
                is CredentialsChangeAction.ChangeEmail -> changeEmail()
                is CredentialsChangeAction.FinishLoading -> finishLoading()
                is CredentialsChangeAction.DismissErrors -> dismissErrors()
                is CredentialsChangeAction.Retry -> getData()
                is CredentialsChangeAction.PasswordFormAction -> passwordFormAction(action.action)
                is CredentialsChangeAction.EmailFormAction -> emailFormAction(action.action)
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
            CredentialsChangeMessage.Clear.wrapEvent()
        )

    }

    private suspend fun dismissErrors() {
        // Only the error fields are cleared. The loading and changed flags are kept.
        emit {
            it.copy(
                emailChangeError = null,
                passwordChangeError = null,
            )
        }
    }

    private suspend fun emailFormAction(action: FormAction) {
        // Form actions that arrive before data is Success are dropped.
        val data = mutableState.value.data.getOrNull<CredentialsChangeData>() ?: return
        // The string argument is ignored. Any change reported by the form clears the email error.
        val update: (String) -> Unit = {
            launchSafe(viewModelScope) {
                emit { state ->
                    state.copy(emailChangeError = null)
                }
            }
        }
        val result = formRepository.handleFormAction(
            formUIState = data.emailFormUIState,
            action = action,
            updateState = update
        )

        emit {
            // State is re-read here because it may have changed while handleFormAction was
            // suspended. If data is no longer Success, the state is left unchanged.
            val currentData = it.data.getOrNull<CredentialsChangeData>() ?: return@emit it
            it.copy(
                data = currentData.copy(
                    emailFormUIState = result
                ).wrapSuccess(),
                emailChangeError = null
            )
        }
    }


    private suspend fun passwordFormAction(action: FormAction) {
        // Same early return as for the email form: nothing happens until data is Success.
        val data = mutableState.value.data.getOrNull<CredentialsChangeData>() ?: return
        val update: (String) -> Unit = {
            launchSafe(viewModelScope) {
                emit { state ->
                    state.copy(passwordChangeError = null)
                }
            }
        }
        val result = formRepository.handleFormAction(
            formUIState = data.passwordFormUIState,
            action = action,
            updateState = update
        )

        emit {
            val currentData = it.data.getOrNull<CredentialsChangeData>() ?: return@emit it
            it.copy(
                data = currentData.copy(
                    passwordFormUIState = result
                ).wrapSuccess(),
                passwordChangeError = null
            )
        }
    }

    private suspend fun getData() = catchError(
        transform = {
            coroutineScope {
                // All six loads run concurrently inside coroutineScope. If any load fails, the
                // others are cancelled and onError replaces data with the failure.
                val emailStepsDeferred = async { formRepository.getSteps() }
                val emailColorsDeferred = async { formRepository.getColors() }
                val emailLabelsDeferred = async { formRepository.getLabels() }

                val passwordStepsDeferred = async { formRepository.getSecondarySteps() }
                val passwordColorsDeferred = async { formRepository.getSecondaryColors() }
                val passwordLabelsDeferred = async { formRepository.getSecondaryLabels() }


                val emailSteps = emailStepsDeferred.await()
                val emailColors = emailColorsDeferred.await()
                val emailLabels = emailLabelsDeferred.await()

                val passwordSteps = passwordStepsDeferred.await()
                val passwordColors = passwordColorsDeferred.await()
                val passwordLabels = passwordLabelsDeferred.await()


                // Only the email steps go through removeCurrentEmailField. The password steps are
                // used as loaded.
                val emailFormStep = formRepository.buildUIState(
                    steps = removeCurrentEmailField(emailSteps),
                    colors = emailColors,
                    labels = emailLabels,
                    updateState = { newState ->
                        launchSafe(viewModelScope) {
                            // The callback may be invoked outside a coroutine, so it launches its
                            // own. update re-reads the state atomically. Until data is Success,
                            // the callback changes nothing.
                            mutableState.update {
                                val currentData =
                                    it.data.getOrNull<CredentialsChangeData>() ?: return@update it
                                it.copy(
                                    data = currentData.copy(
                                        emailFormUIState = newState
                                    ).wrapSuccess()
                                )
                            }
                        }
                    }
                )

                val passwordFormStep = formRepository.buildUIState(
                    steps = passwordSteps,
                    colors = passwordColors,
                    labels = passwordLabels,
                    updateState = { newState ->
                        launchSafe(viewModelScope) {
                            mutableState.update {
                                val currentData =
                                    it.data.getOrNull<CredentialsChangeData>() ?: return@update it
                                it.copy(
                                    data = currentData.copy(
                                        passwordFormUIState = newState
                                    ).wrapSuccess()
                                )
                            }
                        }
                    }
                )


                // Data becomes Success only after both forms are built. A retry replaces both form
                // states, so any input entered earlier is discarded.
                mutableState.update {
                    it.copy(
                        data = CredentialsChangeData(
                            emailFormUIState = emailFormStep,
                            passwordFormUIState = passwordFormStep,
                        ).wrapSuccess()
                    )
                }
            }
        },
        onError = { error ->
            emit {
                it.copy(
                    data = error.wrapFailed(),
                )
            }
        }
    )

    /**
     * Removes only the first field named "currentEmail" in each step. Fields [a, currentEmail, b]
     * become [a, b]. A step without that field is returned as the same instance. A step with it is
     * rebuilt from rawStep through FormMapper.
     */
    private fun removeCurrentEmailField(
        steps: List<FormStep>
    ): List<FormStep> {
        return steps.map { step ->
            val hideCurrent = step.rawStep.fields.indexOfFirst {
                it.name == "currentEmail"
            }
            if (hideCurrent >= 0) {
                FormMapper.toFormStep(
                    formStep = step.rawStep.copy(
                        fields = step.rawStep.fields.toMutableList().also {
                            it.removeAt(
                                hideCurrent
                            )
                        }
                    )
                )
            } else {
                step
            }
        }
    }

    private suspend fun changeEmail() = catchError(
        transform = {
            emit {
                // Only one change can show as loading at a time, so the password flag is cleared.
                it.copy(emailChangeLoading = true, passwordChangeLoading = false)
            }

            val formUIState =
                mutableState.value.data.getOrNull<CredentialsChangeData>()?.emailFormUIState.requireNonNullOrThrow()
            val validationResult = formRepository.validateStep(formUIState = formUIState, 0)
            if (validationResult.isValid) {
                // A valid result with a null dtoMap sends no request. emailChanged is still set
                // from isValid further down.
                validationResult.dtoMap?.let { payload ->
                    userRepository.changeEmail(payload = payload)
                    this@CredentialsChangeViewModel.emit {
                        it.copy(emailChanged = true)
                    }

                }
            }
            val user = withRetry {
                userRepository.getLocalUser()
            }
            this@CredentialsChangeViewModel.emit {
                it.copy(
                    user = user.wrapSuccess(),
                    emailChangeLoading = false,
                    emailChanged = validationResult.isValid,
                    emailChangeError = null
                )
            }

        },
        onError = { error ->
            if (error is AppException.RefreshCredentialFailed) {
                // A refresh failure emits Hide instead of storing an error. emailChangeLoading is
                // left as it was.
                mutableEvents.emit(CredentialsChangeMessage.Hide.wrapEvent())
            } else {
                emit {
                    it.copy(emailChangeError = error, emailChangeLoading = false)
                }
            }
        }
    )

    private suspend fun changePassword() = catchError(
        transform = {
            emit {
                // Mirrors changeEmail: the email loading flag is cleared while the password change
                // is in progress.
                it.copy(emailChangeLoading = false, passwordChangeLoading = true)
            }

            val formUIState =
                mutableState.value.data.getOrNull<CredentialsChangeData>()?.passwordFormUIState.requireNonNullOrThrow()
            val validationResult = formRepository.validateStep(formUIState = formUIState, 0)
            if (validationResult.isValid) {
                validationResult.dtoMap?.let { payload ->
                    userRepository.changePassword(payload = payload)
                    this@CredentialsChangeViewModel.emit {
                        it.copy(passwordChanged = true)
                    }
                }
            }
            this@CredentialsChangeViewModel.emit {
                it.copy(
                    passwordChanged = validationResult.isValid,
                    passwordChangeLoading = false,
                    passwordChangeError = null
                )
            }
        },
        onError = { error ->
            if (error is AppException.RefreshCredentialFailed) {
                // As for email, a refresh failure emits Hide and leaves passwordChangeLoading
                // unchanged.
                mutableEvents.emit(CredentialsChangeMessage.Hide.wrapEvent())
            } else {
                emit {
                    it.copy(passwordChangeError = error, passwordChangeLoading = false)
                }
            }
        }
    )
}
