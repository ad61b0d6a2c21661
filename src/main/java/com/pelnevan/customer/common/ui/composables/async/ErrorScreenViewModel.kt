/*
 * The messages flow maps each user state a collector receives to the user's card number when that
 * state is Success, and to the repository's userId otherwise. Creating the view model starts a
 * user-state refresh.
 */
package com.pelnevan.customer.common.ui.composables.async

import androidx.lifecycle.ViewModel
import com.pelnevan.customer.common.data.user.UserState
import com.pelnevan.customer.common.utils.getCardNumber
import kotlinx.coroutines.flow.map

class ErrorScreenViewModel(
    userRepository: com.pelnevan.customer.common.data.user.UserRepository,
) : ViewModel() {

    val messages = userRepository.userStateFlow.map {
        if (it is UserState.Success) {
            it.user.getCardNumber()
        } else {
            userRepository.userId
        }
    }

    init {
        userRepository.refreshUserState()
    }
}
