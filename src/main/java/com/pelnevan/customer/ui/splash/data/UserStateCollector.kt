/*
 * Turns each user state emitted by the repository into a new UI state and writes it straight into
 * the view model's mutable flow. InProgress gives a loading state with no card number. Success
 * takes the card number from the loaded user. Error falls back to the repository's user id. Any
 * other state leaves the current value as it was.
 */
package com.pelnevan.customer.ui.splash.data

import com.pelnevan.customer.common.data.user.UserState
import com.pelnevan.customer.common.utils.getCardNumber
import kotlinx.coroutines.flow.FlowCollector

class UserStateCollector(
    private val model: UserLoggedSplashViewModel
) : FlowCollector<UserState> {

    override suspend fun emit(value: UserState) {
        handleState(value)
    }

    private suspend fun handleState(value: UserState) {
        when (value) {
            is UserState.InProgress -> {
                // Each branch builds a fresh state rather than copying the old one. A card number
                // shown after an earlier Success is therefore cleared while a new load is running.
                model.mutableState.value = UserLoggedSplashViewModel.UserLoggedRewardsUIState(onLoading = true)
            }

            is UserState.Success -> {
                model.mutableState.value = UserLoggedSplashViewModel.UserLoggedRewardsUIState(
                    cardNumber = value.user.getCardNumber(),
                    onLoading = false
                )
            }

            is UserState.Error -> {
                // Fall back to the locally known value when the user state could not be loaded
                model.mutableState.value = UserLoggedSplashViewModel.UserLoggedRewardsUIState(
                    cardNumber = model.userRepository.getUserId(),
                    onLoading = false
                )
            }

            else -> {}
        }
    }
}
