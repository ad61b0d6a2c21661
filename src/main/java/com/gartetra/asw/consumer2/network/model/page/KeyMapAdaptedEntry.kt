/*
 * Maps a page's JSON object whose "entry" array holds key/value pairs; either side of a pair may
 * be absent and stays null.
 */
package com.gartetra.asw.consumer2.network.model.page

import com.google.gson.annotations.SerializedName

/**
 * The key/value entries of a page.
 */
data class KeyMapAdaptedEntry(
    @SerializedName("entry") val entry: List<Entry>? = null,
) {
    data class Entry(
        @SerializedName("key") val key: String? = null,
        @SerializedName("value") val value: String? = null,
    )
}
