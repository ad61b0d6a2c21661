/*
 * Provides Compose click helpers: one calls a callback on each interaction an InteractionSource
 * emits, and the other wraps clickable so that after one accepted click, further clicks are
 * ignored until a fixed delay passes, using a remembered flag that the click clears and a
 * LaunchedEffect restores.
 */
package com.gartetra.socialwall.ui.utils

import androidx.compose.foundation.Indication
import androidx.compose.foundation.clickable
import androidx.compose.foundation.interaction.InteractionSource
import androidx.compose.foundation.interaction.MutableInteractionSource
import androidx.compose.runtime.Composable
import androidx.compose.runtime.LaunchedEffect
import androidx.compose.runtime.mutableStateOf
import androidx.compose.runtime.remember
import androidx.compose.ui.Modifier
import androidx.compose.ui.composed
import androidx.compose.ui.semantics.Role
import kotlinx.coroutines.delay
import kotlinx.coroutines.flow.launchIn
import kotlinx.coroutines.flow.onEach

@Composable
fun InteractionSource.OnUserAction(onUserAction: () -> Unit) {
    // Keyed on the source, so collection restarts if another source is passed and stops when this
    // leaves the composition.
    LaunchedEffect(this) {
        this@OnUserAction
            .interactions
            .onEach {
                // Runs for every interaction, including presses, releases, focus and hover, not
                // only clicks.
                onUserAction()
            }.launchIn(this)
    }
}

fun Modifier.clickableWithThrottle(
    interactionSource: MutableInteractionSource = MutableInteractionSource(),
    enabled: Boolean = true,
    indication: Indication? = null,
    onClickLabel: String? = null,
    role: Role? = null,
    onClick: () -> Unit,
): Modifier =
    composed {
        val enabledSave = remember { mutableStateOf(true) }

        // Restarts whenever the flag changes; once it is false, it waits LOCK_CLICK_DELAY_MILLIS
        // and sets it back to true, so clicks in between are dropped, not queued.
        LaunchedEffect(
            key1 = enabledSave.value,
            block = {
                if (!enabledSave.value) {
                    delay(Constants.LOCK_CLICK_DELAY_MILLIS)
                    enabledSave.value  = true
                }
            },
        )

        this
            .then(this)
            .clickable(
                interactionSource,
                indication,
                enabled,
                onClickLabel,
                role,
                remember(onClick) {
                    {
                        if (enabledSave.value){
                            enabledSave.value = false
                            onClick()
                        }
                    }
                },
            )
    }
