package com.gartetra.storeplus.ui.screen.main

import O1.p_2

import kotlinx.coroutines.channels.Channel

class TrySendEventAction(
    private val channel: Channel<p_2>,
    private val event: p_2,
) : () -> Unit {
    override fun invoke() {
        // Never suspends; if the channel is full or closed, the event is dropped and the result is
        // ignored.
        channel.trySend(event)
    }
}
