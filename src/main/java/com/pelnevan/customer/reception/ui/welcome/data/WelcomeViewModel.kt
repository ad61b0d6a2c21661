/*
 * Streams the user's features from the repository into a state flow and turns the
 * continue-shopping action into a navigation effect. Collection starts in init and keeps running
 * in the view model scope, so each repository emission replaces the feature list. Dispatch
 * launches one coroutine per action.
 */
package com.pelnevan.customer.reception.ui.welcome.data

import androidx.lifecycle.ViewModel
import androidx.lifecycle.viewModelScope
import com.pelnevan.customer.common.data.user.UserFeaturesRepository
import com.pelnevan.customer.common.domain.datatypes.UIEvent
import com.pelnevan.customer.common.domain.datatypes.wrapEvent
import com.pelnevan.customer.common.domain.datatypes.list.listWrapper
import com.pelnevan.customer.common.ext.launchSafe
import kotlinx.coroutines.flow.MutableSharedFlow
import kotlinx.coroutines.flow.MutableStateFlow
import kotlinx.coroutines.flow.StateFlow
import kotlinx.coroutines.flow.asSharedFlow
import kotlinx.coroutines.flow.asStateFlow

class WelcomeViewModel(private val userFeaturesRepository: UserFeaturesRepository) : ViewModel() {

    private val _state = MutableStateFlow(WelcomeUIState())
    val state: StateFlow<WelcomeUIState> = _state.asStateFlow()

    /**
     * With replay = 1, a collector that subscribes late still receives the last emitted effect.
     */
    private val _events = MutableSharedFlow<UIEvent<WelcomeEffect>>(replay = 1)
    val events = _events.asSharedFlow()

    init {
        viewModelScope.launchSafe {
            collectFeatures()
        }
    }

    private suspend fun collectFeatures() {
        userFeaturesRepository.collectFeatures()
            .collect { features -> updateState { it.copy(features = features.listWrapper()) } }
    }

    private suspend fun updateState(state: suspend (WelcomeUIState) -> WelcomeUIState) {
        _state.emit(state(_state.value))
    }

    private suspend fun continueShopping() {
        // If a tutorial is needed, the tutorial opens with the guest confirmation flag set to
        // true; otherwise the screen goes back.
        if (userFeaturesRepository.needTutorial()) {
            _events.emit(wrapEvent(WelcomeEffect.OpenTutorial(true)))
        } else {
            _events.emit(wrapEvent(WelcomeEffect.Back))
        }
    }

    fun dispatch(action: WelcomeAction) {
        viewModelScope.launchSafe {
            when (action) {
                WelcomeAction.ContinueShopping -> continueShopping()
            }
        }
    }
}
