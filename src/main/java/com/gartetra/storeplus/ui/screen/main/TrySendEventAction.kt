/*
 * A callback that offers a fixed event without suspending; when the channel is full or closed, the
 * event is dropped.
 */
package com.gartetra.storeplus.ui.screen.main

import kotlinx.coroutines.channels.Channel

class TrySendEventAction<T>(
    private val channel: Channel<T>,
    private val event: T,
) : () -> Unit {
    override fun invoke() {
        channel.trySend(event)
    }
}
