/*
 * Keeps the referral-code screen's state in one StateFlow and replaces it only with copies. On
 * creation it loads a terms-and-conditions path and an expiry date. UI actions arrive through
 * dispatch. Sending a friend code first looks the friend up, then requests the code either for the
 * signed-in user or with an e-mail the user typed. Some referral failures reveal an extra input
 * field or store an error rather than marking the code as failed.
 */
package com.pelnevan.customer.ui.tab.cart.referral.code.data

import androidx.lifecycle.ViewModel
import androidx.lifecycle.viewModelScope
import com.gartetra.asw.consumer2.network.model.user.User
import com.pelnevan.customer.common.AppConfigKey
import com.pelnevan.customer.common.data.ConfigRepository
import com.pelnevan.customer.common.data.referral.ReferralRepository
import com.pelnevan.customer.common.data.user.UserRepository
import com.pelnevan.customer.common.domain.datatypes.UiState
import com.pelnevan.customer.common.domain.datatypes.failure
import com.pelnevan.customer.common.domain.datatypes.success
import com.pelnevan.customer.common.entities.error.AppException
import com.pelnevan.customer.common.entities.error.requireNonNullOrThrow
import com.pelnevan.customer.common.entities.sorce.DataSource
import com.pelnevan.customer.common.ext.catchSuspend
import com.pelnevan.customer.common.ext.catchSuspendIgnoring
import com.pelnevan.customer.common.ext.launchSafe
import kotlinx.coroutines.flow.MutableStateFlow
import kotlinx.coroutines.flow.StateFlow
import kotlinx.coroutines.flow.asStateFlow

internal class ReferralCodeViewModel(
    private val referralRepository: ReferralRepository,
    private val configRepository: ConfigRepository,
    private val userRepository: UserRepository,
) : ViewModel() {

    private val mutableState = MutableStateFlow(ReferralCodeUIState())
    val state = mutableState.asStateFlow()

    init {
        viewModelScope.launchSafe {
            getData()
        }
    }

    /**
     * Builds the next state from the current value and emits it; every state change in this class
     * goes through here.
     */
    private suspend fun updateState(update: (ReferralCodeUIState) -> ReferralCodeUIState) {
        mutableState.emit(update(mutableState.value))
    }

    /**
     * The code state is reset and referralError goes back to its default value.
     */
    private suspend fun dismissErrors() = updateState {
        // A fresh default state is built only to read the default value of referralError.
        it.copy(code = UiState.Empty, referralError = ReferralCodeUIState().referralError)
    }

    private suspend fun getData() = catchSuspendIgnoring {
        // The `as String` cast throws if the config value is not a String, so updateState below is
        // never reached and neither field is set.
        val termsAndConditionsPath = configRepository
            .getValueByEnvironment(AppConfigKey.TermsConditionsPath) as String

        val expireDate = referralRepository.formatNextMonthDate()

        updateState {
            it.copy(
                termsAndConditionsPath = termsAndConditionsPath,
                expireDate = expireDate,
            )
        }
    }
    suspend fun setUserEmail(userEmail: String) = updateState {
        it.copy(userEmail = userEmail)
    }

    fun dispatch(action: ReferralCodeAction) {
        // Each action is launched in its own coroutine, so a second action can start before the
        // first one finishes.
        viewModelScope.launchSafe {
            when (action) {
                is ReferralCodeAction.SetName -> setName(action.name)
                is ReferralCodeAction.SetEmail -> setEmail(action.email)
                is ReferralCodeAction.SetUserEmail -> setUserEmail(action.userEmail)
                ReferralCodeAction.SendFriendCode -> sendFriendCode()
                ReferralCodeAction.DismissErrors -> dismissErrors()
            }
        }
    }

    /**
     * The code goes to Loading before any network work. Every exit from the block then replaces it
     * with a success, an empty state or a failure.
     */
    suspend fun sendFriendCode() = catchSuspend(block = {
        updateState { it.copy(code = UiState.Loading()) }

        val friendName = mutableState.value.name
        val friendEmail = if (mutableState.value.showEmailField) mutableState.value.email else null

        val referralFriend = referralRepository.searchReferralFriend(
            name = friendName,
            email = friendEmail,
        )

        updateState { it.copy(referralFriend = referralFriend) }

        val isAuthenticated = userRepository.awaitUserAuthentication()

        // Without an authenticated user the code is requested with the entered e-mail
        if (!isAuthenticated) {
            // The user e-mail is sent only after a MissingUserEmail error has revealed its field;
            // otherwise null is passed.
            val userEmail = if (mutableState.value.showUserEmailField) mutableState.value.userEmail else null

            val friendReferralCode = referralRepository.getReferralCode(
                invite = referralFriend,
                email = userEmail,
            )

            // The user e-mail field is hidden again after success, so the next send leaves the
            // user e-mail out unless another MissingUserEmail error reveals the field.
            updateState { it.copy(code = success(friendReferralCode), showUserEmailField = false) }
        } else {
            val user = userRepository.getUser(DataSource.Idle).requireNonNullOrThrow()

            val friendReferralCode = referralRepository.getReferralCodeForUser(
                referralInvite = referralFriend,
                user = user,
            )

            updateState { it.copy(code = success(friendReferralCode), showUserEmailField = false) }
        }
    }, onError = {
        if (it is AppException.ReferralEmail) {
            // Example: a send with only a name raises ReferralEmail, and the friend e-mail field
            // appears. The next send then includes the typed e-mail in the friend lookup.
            updateState { s -> s.copy(showEmailField = true, code = UiState.Empty) }
        } else if (it is AppException.MissingUserEmail) {
            updateState { s -> s.copy(showUserEmailField = true, code = UiState.Empty) }
        } else if (it is AppException.ReferralGenericError) {
            updateState { s -> s.copy(code = UiState.Empty, referralError = it.error) }
        } else {
            // Any other exception is kept as a failure in code, so the screen can show it.
            updateState { s -> s.copy(code = it.failure()) }
        }
    })

    suspend fun setEmail(email: String) = updateState {
        it.copy(email = email)
    }

    suspend fun setName(name: String) = updateState {
        // Changing the name clears and hides the friend e-mail, so the next lookup again uses the
        // name alone.
        it.copy(name = name, email = "", showEmailField = false)
    }
}
