/*
 * Maps numeric source types to enum entries; any unmatched number, including 0, yields UNKNOWN.
 */
package com.gartetra.socialwall.ui.model

enum class MediaSourceType(val value: Int) {
    YOUTUBE(15),
    VIMEO(93),
    UNKNOWN(0);

    companion object {
        fun fromValue(value: Int): MediaSourceType {
            return entries.firstOrNull { it.value == value } ?: UNKNOWN
        }
    }
}
