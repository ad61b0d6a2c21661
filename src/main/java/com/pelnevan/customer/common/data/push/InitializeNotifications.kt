package com.pelnevan.customer.common.data.push

import com.gartetra.asw.consumer2.network.model.oauth.TokenAuthType
import kotlinx.coroutines.flow.combine
import kotlinx.coroutines.flow.combineTransform
import kotlinx.coroutines.flow.distinctUntilChanged
import kotlinx.coroutines.flow.filterNotNull
import qf.LoggedInUserState

/**
 * Initializes the Neolane instance.
 *
 * It then observes the user's state, the authentication token and the device token, to update
 * Neolane when the user logs in or logs out.
 */
suspend fun PushNotificationsRepository.initializeNotifications() {
    initializeNeolaneInstance()

    userRepository.userState
        .combineTransform(pushPreferences.authToken) { user, token ->
            if (token != null) {
                // With no auth token nothing is emitted, so Neolane is left untouched until a
                // token exists.
                when (token.tokenAuthType) {
                    TokenAuthType.USER -> {
                        if (user is LoggedInUserState) {
                            emit(user.user.loyaltyInformation?.cardNumber)
                        }
                    }
                    else -> {
                        // A non-user token means no signed-in customer; the empty card number
                        // leads to a Neolane logout.
                        emit("")
                    }
                }
            }
        }
        .distinctUntilChanged()
        .combine(token.filterNotNull()) { cardNumber: String?, deviceToken: String ->
            cardNumber to deviceToken
        }
        .collect { (cardNumber, deviceToken: String) ->
            if (cardNumber.isNullOrEmpty()) {
                // No card number
                logoutNeolaneUserSuspended()
            } else {
                // Runs only once a device token exists; repeated identical card numbers are
                // dropped upstream, so the same user is not logged in twice.
                loginNeolaneUserSuspended(cardNumber)
            }
        }
}
