package com.gartetra.utils

import android.net.Uri

object UrlResolver {

    fun resolveUrl(
        url: String?,
        key: String, // Only needed for relative URLs
        isTranslate: Boolean
    ): String {
        var finalUrl = url
        // Only one leading slash is removed, e.g. "/a/b" becomes "a/b" before the scheme check.
        if (!finalUrl.isNullOrEmpty() && finalUrl.startsWith("/")) {
            finalUrl = finalUrl.substring(1, finalUrl.length)
        }
        return try {
            if (Uri.parse(finalUrl).isAbsolute) {
                finalUrl.toString()
            } else {
                // Relative URL: prefix it with the configured value
                "${AppConfigs.getLocalizedValue(key, isTranslate)}${finalUrl}"
            }
        } catch (e: Exception) {
            // Unparseable URL: prefix it as well
            "${AppConfigs.getLocalizedValue(key, isTranslate)}${finalUrl.orEmpty()}"
        }
    }
}
