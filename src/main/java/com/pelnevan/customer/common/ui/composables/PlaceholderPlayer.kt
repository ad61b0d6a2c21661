/*
 * A player with an empty default state that binds to the main looper, used when Compose previews
 * need a player.
 */
package com.pelnevan.customer.common.ui.composables

import android.os.Looper
import androidx.annotation.OptIn
import androidx.media3.common.SimpleBasePlayer
import androidx.media3.common.util.UnstableApi

@OptIn(UnstableApi::class)
object PlaceholderPlayer : SimpleBasePlayer(
    /* applicationLooper = */ Looper.getMainLooper(),
) {
    /**
     * A new default state is built on each call, so calls on this player never change what it
     * reports.
     */
    override fun getState(): SimpleBasePlayer.State = SimpleBasePlayer.State.Builder().build()
}
