package com.gartetra.storeplus.ui

import com.gartetra.storeplus.ui.screenstate.ScreenState
import kotlinx.coroutines.channels.Channel
import kotlinx.coroutines.flow.Flow
import kotlinx.coroutines.flow.MutableStateFlow
import kotlinx.coroutines.flow.receiveAsFlow
import kotlinx.coroutines.flow.update

/**
 * Carries the barcode search's events to the Store+ view model (events, each taken once) and holds
 * what the screen shows of them (state).
 */
class StorePlusUiDelegate {
    private val eventChannel = Channel<ShipsApplication.Event>(Channel.UNLIMITED)
    val events: Flow<ShipsApplication.Event> = eventChannel.receiveAsFlow()
    val state = MutableStateFlow(ScreenState())

    fun post(event: ShipsApplication.Event) {
        eventChannel.trySend(event)
    }

    fun showError(message: String?) = show(ScreenState.Status.Error(message))
    fun showNotFound() = show(ScreenState.Status.NotFound)
    fun showProgress(percent: Int) = show(ScreenState.Status.Progress(percent))
    fun showLoading() = show(ScreenState.Status.Loading)
    fun showSuccess() = show(ScreenState.Status.Success)

    private fun show(status: ScreenState.Status) = state.update { it.copy(status = status) }
}
