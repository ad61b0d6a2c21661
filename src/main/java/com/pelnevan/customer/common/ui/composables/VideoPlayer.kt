/*
 * Shows video in a 16:9 Media3 PlayerView, or a black labelled box in Compose previews.
 * rememberPlayer makes one ExoPlayer per context, which starts playing once ready and is released
 * when the composable leaves or the context changes. In previews it returns PlaceholderPlayer
 * instead. PreparePlayerSideEffect loads a url into a player, while VideoPlayer only displays the
 * player it is given, so callers pair the two with the same player.
 */
package com.pelnevan.customer.common.ui.composables

import androidx.annotation.OptIn
import androidx.compose.foundation.background
import androidx.compose.foundation.layout.Box
import androidx.compose.foundation.layout.aspectRatio
import androidx.compose.material3.Text
import androidx.compose.runtime.Composable
import androidx.compose.runtime.DisposableEffect
import androidx.compose.runtime.LaunchedEffect
import androidx.compose.runtime.remember
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.platform.LocalContext
import androidx.compose.ui.platform.LocalInspectionMode
import androidx.compose.ui.viewinterop.AndroidView
import androidx.media3.common.MediaItem
import androidx.media3.common.Player
import androidx.media3.common.util.UnstableApi
import androidx.media3.exoplayer.ExoPlayer
import androidx.media3.ui.AspectRatioFrameLayout
import androidx.media3.ui.PlayerView

@OptIn(UnstableApi::class)
@Composable
fun VideoPlayer(
    player: Player = rememberPlayer(),
) {
    // In previews a static box with the same 16:9 ratio is drawn in place of the platform view.
    if (LocalInspectionMode.current) {
        Box(
            modifier = Modifier
                .aspectRatio(ratio = 16 / 9f)
                .background(Color.Black),
        ) {
            Text(
                text = "Preview video player",
                modifier = Modifier.align(Alignment.Center),
            )
        }
    } else {
        // The player is bound only in the factory, which runs once when the view is created.
        AndroidView(
            modifier = Modifier.aspectRatio(16 / 9f),
            factory = { context ->
                PlayerView(context).apply {
                    this.player = player
                    resizeMode = AspectRatioFrameLayout.RESIZE_MODE_FIT
                    // Controls hide after 2000 ms and do not appear on their own.
                    controllerShowTimeoutMs = 2000
                    controllerAutoShow = false
                }
            },
        )
    }
}

@OptIn(UnstableApi::class)
@Composable
fun rememberPlayer(): Player {
    if (LocalInspectionMode.current) {
        return PlaceholderPlayer
    }

    val context = LocalContext.current
    val player = remember(context) {
        ExoPlayer.Builder(context).build().also { player ->
            player.playWhenReady = true
        }
    }
    // This is keyed like the remember above, so a context change disposes the old effect, which
    // releases the player it captured.
    DisposableEffect(context) {
        onDispose {
            player.release()
        }
    }
    return player
}

@Composable
fun PreparePlayerSideEffect(player: Player, url: String) {
    // Runs when the player or url changes, so the item is set and prepared once per url.
    LaunchedEffect(player, url) {
        player.setMediaItem(MediaItem.fromUri(url))
        player.prepare()
    }
}
