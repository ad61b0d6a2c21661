/*
 * Holds the splash screen's card-number and loading state in a read-only flow. A collector fills
 * it in from the user repository's state flow. The value is null until the first user state
 * arrives.
 */
package com.pelnevan.customer.ui.splash.data

import androidx.lifecycle.ViewModel
import androidx.lifecycle.viewModelScope
import com.pelnevan.customer.common.data.user.UserRepository
import kotlinx.coroutines.flow.MutableStateFlow
import kotlinx.coroutines.flow.asStateFlow
import kotlinx.coroutines.launch

class UserLoggedSplashViewModel(
    internal val userRepository: UserRepository
): ViewModel() {

    /**
     * Internal so that UserStateCollector can write to it. The public state flow only exposes it
     * read-only.
     */
    internal val mutableState: MutableStateFlow<UserLoggedRewardsUIState?> = MutableStateFlow(null)
    val state = mutableState.asStateFlow()

    init {
        // Collection is started before the refresh is requested. It runs until the view model's
        // scope is cancelled.
        viewModelScope.launch {
            userRepository.userStateFlow.collect(UserStateCollector(this@UserLoggedSplashViewModel))
        }
        userRepository.refreshUserState()
    }

    data class UserLoggedRewardsUIState(
        val cardNumber: String? = null,
        val onLoading: Boolean = false
    )
}
