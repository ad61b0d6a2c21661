package com.valvilio.attribution.sdk.network

import com.squareup.moshi.Json
import com.valvilio.attribution.sdk.ContentItem
import com.valvilio.attribution.sdk.DeviceData
import com.valvilio.attribution.sdk.EventData
import com.valvilio.attribution.sdk.UserData

/**
 * Body of POST send-event.
 */
data class SendEventRequest(
    val name: String,
    @Json(name = "session_id") val sessionId: String,
    @Json(name = "user_data") val userData: UserData,
    @Json(name = "device_data") val deviceData: DeviceData,
    @Json(name = "event_data") val eventData: EventData?,
    @Json(name = "custom_data") val customData: Map<String, String?>,
    @Json(name = "content_items") val contentItems: Array<ContentItem>
)
