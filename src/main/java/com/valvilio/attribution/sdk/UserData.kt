package com.valvilio.attribution.sdk

import com.squareup.moshi.Json

/**
 * The app that sends the events.
 */
data class UserData(
    @Json(name = "bundle_identifier") val bundleIdentifier: String,
    @Json(name = "app_version") val appVersion: String
)
