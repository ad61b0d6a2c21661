/*
 * Holds one countdown component as Gson reads it from JSON. Every field is nullable and defaults
 * to null, so any key missing from the input stays null.
 */
package com.gartetra.aswgandalf.model

import com.google.gson.annotations.SerializedName as b

/**
 * The timing end, groups and reschedule values stay raw strings, and nothing here parses them.
 */
data class GandalfCountdownComponent(
    @field:b("backgroundImage") val backgroundImage: GandalfImage? = null,
    @field:b("responsiveMedia") val responsiveMedia: GandalfMobile? = null,
    @field:b("content") val content: String? = null,
    @field:b("button") val button: GandalfButtonComponent? = null,
    @field:b("gandalfPushNotification") val gandalfPushNotification: Boolean? = null,
    @field:b("gandalfTextPushNotification") val gandalfTextPushNotification: String? = null,
    @field:b("gandalfTitlePushNotification") val gandalfTitlePushNotification: String? = null,
    @field:b("gandalfTimingEnd") val gandalfTimingEnd: String? = null,
    @field:b("gandalfGroups") val gandalfGroups: String? = null,
    @field:b("gandalfReschedule") val gandalfReschedule: String? = null
    ): GandalfComponent()
