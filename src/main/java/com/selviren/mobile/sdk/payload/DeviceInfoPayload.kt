/*
 * Describes the current device as a "device" payload with system, model and OS version strings,
 * built through the companion factory.
 */
package com.selviren.mobile.sdk.payload

import com.selviren.mobile.sdk.core.util.DeviceInfo

/**
 * Payload for a Device Info
 */
internal data class DeviceInfoPayload(
    val system: String?,
    val model: String?,
    val osVersion: String?
) : SdkPayload {

    private val type = "device"

    override val componentName = type

    override val parameters: Map<String, String?>
        get() = mapOf(
            "system" to system,
            "model" to model,
            "osVersion" to osVersion
        )

    companion object {
        fun fromDevice(): DeviceInfoPayload {
            // The system is always the fixed text "android", while model and OS version are read
            // from DeviceInfo each time this is called.
            return DeviceInfoPayload("android", DeviceInfo.getModel(), DeviceInfo.getOsVersion())
        }
    }
}
