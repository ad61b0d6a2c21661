/*
 * Keeps the tutorial screen state in a state flow seeded with the two guest-login flags. On
 * creation, two separate coroutines in the view model scope copy each feature and locale emission
 * into that state.
 */
package com.pelnevan.customer.reception.ui.tutorial.data

import androidx.lifecycle.ViewModel
import androidx.lifecycle.viewModelScope
import com.pelnevan.customer.common.data.ConfigRepository
import com.pelnevan.customer.common.data.user.UserFeaturesRepository
import com.pelnevan.customer.common.domain.datatypes.list.listWrapper
import com.pelnevan.customer.common.ext.launchSafe
import kotlinx.coroutines.flow.MutableStateFlow
import kotlinx.coroutines.flow.StateFlow
import kotlinx.coroutines.flow.asStateFlow

internal class TutorialViewModel(
    guestLogin: Boolean,
    guestLoginConfirmation: Boolean,
    private val userFeaturesRepository: UserFeaturesRepository,
    private val configRepository: ConfigRepository
) : ViewModel() {

    private val mutableState = MutableStateFlow(TutorialUIState(guestLogin, guestLoginConfirmation))
    val state: StateFlow<TutorialUIState> = mutableState.asStateFlow()

    private suspend fun updateState(update: suspend (TutorialUIState) -> TutorialUIState) {
        // Builds the new state from the current value, then emits it; a MutableStateFlow emit
        // never suspends and works like setting its value.
        mutableState.emit(update(mutableState.value))
    }

    init {
        viewModelScope.launchSafe { collectFeatures() }
        viewModelScope.launchSafe { collectCountry() }
    }

    private suspend fun collectCountry() {
        configRepository.localeFlow.collect { configLocale ->
            updateState {
                // A null locale sets the country back to null.
                it.copy(country = configLocale?.country)
            }
        }
    }

    private suspend fun collectFeatures() {
        userFeaturesRepository.collectFeatures().collect { features ->
            updateState {
                // Each emission replaces the whole feature list; nothing is merged with the
                // previous list.
                it.copy(features = features.listWrapper())
            }
        }
    }
}
