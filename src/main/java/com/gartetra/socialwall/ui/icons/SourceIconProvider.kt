package com.gartetra.socialwall.ui.icons

import android.content.Context

/**
 * Gives the logo of a mention's source (Feelter source id, e.g. 15 for YouTube) as an image URL
 * on the Feelter logo host; null when the mention names no source.
 */
class SourceIconProvider(private val context: Context, private val size: Int) {
    fun iconUrl(sourceId: Int): String? =
        if (sourceId <= 0) null else "https://assets.feelter.com/images/logo/$sourceId.png"
}
