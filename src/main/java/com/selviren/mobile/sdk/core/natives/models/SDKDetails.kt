/*
 * Holds the SDK WebView flag, the type, the enabled product names and the integration label.
 */
package com.selviren.mobile.sdk.core.natives.models

internal data class SDKDetails(
    val isSDKWebView: Boolean,
    val type: String?,
    val enabledProducts: List<String>,
    val integration: String?
)
