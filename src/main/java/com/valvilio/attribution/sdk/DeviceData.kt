/*
 * Moshi model describing the device sent with each event. The factory builds it from Build
 * properties and system display metrics, plus identifiers supplied by the caller.
 */
package com.valvilio.attribution.sdk

import android.content.res.Resources
import android.os.Build
import com.squareup.moshi.Json

data class DeviceData(
    val os: String,
    @Json(name = "os_version") val osVersion: String,
    @Json(name = "model") val model: String,
    @Json(name = "screen_width") val screenWidth: Int,
    @Json(name = "screen_height") val screenHeight: Int,
    @Json(name = "device_id") val hardwareId: String,
    @Json(name = "is_simulator") val isSimulator: Boolean,
    @Json(name = "fingerprint") val fingerPrint: String?,
    @Json(name = "google_advertising_id") val googleAdvertisingId: String?
) {
    companion object Factory {
        /**
         * The parameters are non-null even though the matching fields accept null.
         */
        fun create(deviceId: String, googleAdvertisingId: String, fingerPrint: String): DeviceData {
            return DeviceData(
                os = "Android",
                osVersion = Build.VERSION.RELEASE,
                model = Build.MODEL,
                screenWidth = Resources.getSystem().displayMetrics.widthPixels,
                screenHeight = Resources.getSystem().displayMetrics.heightPixels,
                hardwareId = deviceId,
                isSimulator = Build.FINGERPRINT.contains("generic"),
                fingerPrint = fingerPrint,
                googleAdvertisingId = googleAdvertisingId
            )
        }
    }
}
