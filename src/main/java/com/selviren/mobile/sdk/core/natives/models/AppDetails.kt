/*
 * Holds the host app's name, version and package name; each may be null.
 */
package com.selviren.mobile.sdk.core.natives.models

internal data class AppDetails(
    val name: String?,
    val version: String?,
    val packageName: String?
)
