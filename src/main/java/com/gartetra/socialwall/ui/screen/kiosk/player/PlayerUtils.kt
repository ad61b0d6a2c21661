/*
 * Builds the YouTube embed page by reading a bundled HTML asset and filling in its placeholders.
 */
package com.gartetra.socialwall.ui.screen.kiosk.player

import android.content.Context

import java.io.BufferedReader

fun Context.getYoutubeHtml(
    videoId: String,
    size: String,
): String {
    val noteText =
        BufferedReader(assets.open("youtube-embedded.html").reader()).use { reader ->
            reader.readText()
        }

    // The one size string fills both dimensions, so the player is always square.
    return noteText
        .replace("%VIDEO_ID%", videoId)
        .replace("%VIDEO_WIDTH%", size)
        .replace("%VIDEO_HEIGHT%", size)
}
