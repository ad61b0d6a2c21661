/*
 * Consumes selection events and compares each with the value currently shown. When an event
 * differs, the code stores it in the other slot, animates, and then flips which slot is current.
 */
package com.gartetra.storeplus.ui.screen.main

import androidx.compose.animation.core.Animatable
import androidx.compose.animation.core.AnimationSpec
import androidx.compose.animation.core.AnimationVector1D
import androidx.compose.runtime.MutableState
import androidx.compose.runtime.MutableIntState

import kotlinx.coroutines.channels.Channel

suspend fun <T> observeSheetSelection(
    channel: Channel<T>,
    state: MutableIntState,
    animatable: Animatable<Float, AnimationVector1D>,
    animationSpec: AnimationSpec<Float>,
    selectedState: MutableState<T>,
    previousState: MutableState<T>,
) {
    // The loop ends only when the channel is closed or the caller is cancelled.
    for (receivedItem in channel) {
        var item = receivedItem
        // Skip ahead to the most recent queued item, if any
        channel.tryReceive().getOrNull()?.let { last -> item = last }

        // With state 0, an item X that differs from previousState is written to selectedState. The
        // animation then runs to 0f and state becomes 1. Items equal to the compared value are
        // ignored.
        if (item != if (state.intValue == 1) selectedState.value else previousState.value) {
            if (state.intValue == 1) {
                previousState.value = item
            } else {
                selectedState.value = item
            }
            // animateTo suspends until it finishes, so the flip waits for it and new events queue
            // in the channel.
            animatable.animateTo(state.intValue.toFloat(), animationSpec)
            state.intValue = if (state.intValue == 1) 0 else 1
        }
    }
}
