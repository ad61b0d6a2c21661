package com.valvilio.attribution.sdk.network

import com.squareup.moshi.Json
import com.valvilio.attribution.sdk.DeviceData
import com.valvilio.attribution.sdk.UserData

/**
 * Body of POST resolve-link: the link the app was opened with.
 */
data class ResolveLinkRequest(
    val link: String,
    @Json(name = "session_id") val sessionId: String,
    @Json(name = "user_data") val userData: UserData,
    @Json(name = "device_data") val deviceData: DeviceData
)
