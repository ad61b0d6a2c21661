/*
 * Drives a two-step sign-in form: the email is validated locally and checked against existing
 * accounts, and only after that does a submit try to log in with the password. The UI sends
 * UiAction objects to dispatch, and each one calls back into setEmail, setPassword or submit.
 * Every outcome is written into one MutableStateFlow, which is exposed read-only as state. submit
 * picks the step from isEmailValid, and setEmail clears that flag, so any edit to the email sends
 * the form back to the email step.
 */
package com.pelnevan.customer.reception.ui.login

import androidx.lifecycle.ViewModel
import androidx.lifecycle.viewModelScope
import com.gartetra.asw.consumer2.FormManager
import com.gartetra.asw.consumer2.network.network.ApiManager
import com.pelnevan.customer.common.data.TokenRepository
import com.pelnevan.customer.common.data.analytics.AnalyticsRepository
import com.pelnevan.customer.common.data.user.UserRepository
import com.pelnevan.customer.common.entities.analytics.events.AnalyticsEvent
import com.pelnevan.customer.common.entities.analytics.events.signin.signInEvent
import com.pelnevan.customer.common.entities.analytics.events.signin.signInFailureEvent
import com.pelnevan.customer.common.entities.analytics.properties.AnalyticsProperties
import com.pelnevan.customer.common.entities.analytics.properties.signup.SignupPath
import com.pelnevan.customer.common.entities.analytics.properties.signup.toSignupProperties
import com.pelnevan.customer.common.ui.composables.StateHolder
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.flow.MutableStateFlow
import kotlinx.coroutines.flow.StateFlow
import kotlinx.coroutines.flow.asStateFlow
import kotlinx.coroutines.flow.update
import kotlinx.coroutines.launch

class LoginViewModel(
    private val initialEmail: String?,
    formManagerProvider: () -> FormManager,
    apiManager: ApiManager,
    private val tokenRepository: TokenRepository,
    private val userRepository: UserRepository,
    private val analyticsRepository: AnalyticsRepository,
) : ViewModel(), StateHolder {

    /**
     * Built here from the injected factory and ApiManager, and used only in submitEmail for
     * validation and the account-existence check.
     */
    private val loginUseCase = LoginUseCase(
        formManagerProvider = formManagerProvider,
        apiManager = apiManager
    )

    /**
     * A null initial email becomes an empty string, so the field starts prefilled or blank and in
     * the email step.
     */
    private val uiState = MutableStateFlow(LoginUiState(email = initialEmail.orEmpty()))
    override val state: StateFlow<LoginUiState> = uiState.asStateFlow()

    /**
     * Clears only the error; the typed fields and the current step are kept.
     */
    override fun refresh() {
        uiState.update { it.copy(error = null) }
    }

    /**
     * A snapshot read; the coroutines below read it before launching and then write through
     * update.
     */
    private val currentState
        get() = state.value

    fun dispatch(uiAction: UiAction) {
        uiAction.apply(this)
    }

    /**
     * with(currentState) binds email and password from the state at call time, so edits made while
     * the request runs do not change the credentials sent.
     */
    private fun login() = with(currentState) {
        viewModelScope.launch(Dispatchers.IO) {
            uiState.update { it.copy(isInProgress = true) }
            val response = tokenRepository.login(email, password)
            // Runs after every attempt, successful or not, forcing a reload even though the auth
            // state may not be settled yet.
            userRepository.refreshUserState(force = true, ignoreAuthState = true)

            analyticsRepository.setProperty(
                AnalyticsProperties.toSignupProperties(
                    path = SignupPath.PathDetails
                )
            )
            // Exactly one event per attempt, chosen by response.isSuccessful.
            analyticsRepository.trackEvent(
                if (response.isSuccessful) AnalyticsEvent.signInEvent() else AnalyticsEvent.signInFailureEvent()
            )

            // On success error is null and isLoggedIn is true; on failure the error text comes
            // from toUiError and isLoggedIn stays false.
            uiState.update {
                it.copy(
                    isInProgress = false,
                    error = if (response.isSuccessful) null else response.toUiError(),
                    isLoggedIn = response.isSuccessful,
                )
            }
        }
    }

    fun setEmail(email: String) {
        uiState.update {
            it.copy(
                email = email,
                // Whenever the user changes the email, we switch back to email entry mode
                isEmailValid = false,
                emailErrorMessage = null,
            )
        }
    }

    fun setPassword(password: String) {
        uiState.update { it.copy(password = password) }
    }

    /**
     * With isEmailValid false, the same submit action validates the email; with it true, it logs
     * in.
     */
    fun submit() {
        when {
            currentState.isEmailValid -> login()
            else -> submitEmail()
        }
    }

    /**
     * Local validation runs first; if several rules are violated, only the first violated rule's
     * message is shown and no network call is made.
     */
    private fun submitEmail() {
        val email = currentState.email
        val validationResults = loginUseCase.validateEmail(email)
        if (validationResults.any { it.violated }) {
            val errorMessage = validationResults.first { it.violated }.message
            uiState.update { it.copy(emailErrorMessage = errorMessage) }
            return
        }
        // Runs on viewModelScope's default dispatcher, not IO, unlike login.
        viewModelScope.launch {
            uiState.update { it.copy(isInProgress = true) }
            val result = loginUseCase.isExistingEmail(email)
            // Only an existing account moves on to the password step. Only an Error result sets
            // error.
            val isEmailValid = result is LoginUseCase.LoginResult.Exists
            uiState.update {
                it.copy(
                    isInProgress = false,
                    isEmailValid = isEmailValid,
                    error = (result as? LoginUseCase.LoginResult.Error)?.error,
                )
            }
        }
    }
}
