/*
 * Describes the browser; name defaults to android_web_view, and version and type may be null.
 */
package com.selviren.mobile.sdk.core.natives.models

internal data class BrowserDetails(
    val name: String = "android_web_view",
    val version: String?,
    val type: String?
)
