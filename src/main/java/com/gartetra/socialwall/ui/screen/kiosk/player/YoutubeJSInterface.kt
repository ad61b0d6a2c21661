/*
 * Turns player callbacks from page script in a WebView into a StateFlow that Kotlin code can
 * collect. Only the JavaScript-exposed methods write to it, and observers see just the latest
 * State.
 */
package com.gartetra.socialwall.ui.screen.kiosk.player

import android.webkit.JavascriptInterface


import kotlinx.coroutines.flow.MutableStateFlow
import kotlinx.coroutines.flow.StateFlow
import kotlinx.coroutines.flow.asStateFlow
import kotlinx.coroutines.flow.update

class YoutubeJSInterface {
    private val _playerState = MutableStateFlow(State.UNKNOWN)
    val playerState: StateFlow<State> = _playerState.asStateFlow()

    @JavascriptInterface
    fun onPlayerStateChanged(state: String?) {
        // Maps the numeric player state to a State, UNKNOWN if none matches
        val newState = State.entries.find { it.value == state?.toIntOrNull() } ?: State.UNKNOWN
        // Null or non-numeric input such as "abc" becomes UNKNOWN. StateFlow does not re-emit a
        // state equal to the current one.
        _playerState.update { newState }
    }

    @JavascriptInterface
    @Suppress("UNUSED_PARAMETER")
    fun onPlayerError(errorCode: String?) {
        // The error code is ignored, so every error reads as ERROR.
        _playerState.update { State.ERROR }
    }

    enum class State(
        val value: Int? = null,
    ) {
        UNKNOWN(-1),
        ENDED(0),
        PLAYING(1),
        PAUSED(2),
        BUFFERING(3),
        ERROR(-2),
    }
}
