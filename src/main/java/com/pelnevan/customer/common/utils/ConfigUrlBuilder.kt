package com.pelnevan.customer.common.utils

import com.gartetra.utils.AppConfigs
import com.pelnevan.customer.common.AppConfigKey

// Drops one leading '/' and prefixes the configured base URL, unless the path already is an https URL.
fun String?.buildUrl(configKey: AppConfigKey = AppConfigKey.WebBaseUrl): String {
    // Null or empty input stays as is. "/cart" becomes "cart" and is then prefixed with the base
    // URL.
    val cleanedUrl = if (this.isNullOrEmpty() || !this.startsWith("/")) this else this.substring(1)
    return try {
        // The original string is tested, so https URLs are returned unchanged.
        if (this?.startsWith("https://") == true) {
            cleanedUrl.toString()
        } else {
            AppConfigs.getLocalizedConfigValue(configKey) + cleanedUrl
        }
    } catch (e: Exception) {
        AppConfigs.getLocalizedConfigValue(configKey) + cleanedUrl
    }
}
