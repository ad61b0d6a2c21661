package com.pelnevan.customer.ui.tab.home.home.data

import com.pelnevan.customer.common.data.user.UserRepository
import homestate.ErrorState
import kotlinx.coroutines.flow.first
import kotlinx.coroutines.flow.MutableSharedFlow
import uievent.Completed

/** Emite el evento cuando el indicador del usuario es falso. */
internal suspend fun HomeViewModel.initializeFlow(
    userRepository: UserRepository,
    events: MutableSharedFlow<Any>
) {
    // Reads only the current flag value; first() suspends until the flow emits once.
    if (!userRepository.userFlag.first()) {
        events.emit(Completed(ErrorState))
    }
}
