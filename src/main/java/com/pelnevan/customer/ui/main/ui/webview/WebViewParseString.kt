/*
 * Resolves a URL string against the configured web base URL using the WebBaseUrl config key.
 */
package com.pelnevan.customer.ui.main.ui.webview

import com.pelnevan.customer.common.entities.configuration.AppConfigKey
import urls.resolveConfigUrl

internal suspend fun parseString(url: String): String {
    return url.resolveConfigUrl(AppConfigKey.WebBaseUrl)
}
