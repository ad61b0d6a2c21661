/*
 * Describes the host application: its name, package, version name and code, SDK levels and runtime
 * version, all read from DeviceInfo properties by create. The constructor is private and the
 * companion is internal, so values come from DeviceInfo rather than being passed in by callers.
 */
package com.selviren.mobile.sdk.payload

import com.selviren.mobile.sdk.core.util.DeviceInfo

/**
 * Merchant application information
 *
 */
data class MerchantInfoPayload private constructor(
    val appName: String?,
    val packageName: String?,
    val version: String?,
    val buildNumber: String?,
    val minimumOSVersion: String?,
    val targetOSVersion: String?,
    val kotlinVersion: String?
) : SdkPayload {

    override fun getComponentName(): String = "merchant"

    /**
     * One key differs from its field name, since appName is sent as "name". All seven keys are
     * always present, with null values where a field is null.
     */
    override val parameters: Map<String, String?>
        get() = mapOf(
            "name" to appName,
            "buildNumber" to buildNumber,
            "packageName" to packageName,
            "version" to version,
            "minimumOSVersion" to minimumOSVersion,
            "targetOSVersion" to targetOSVersion,
            "kotlinVersion" to kotlinVersion
        )

    internal companion object {
        // Reads the DeviceInfo properties at call time. Unlike ExtendedDeviceInfoPayload.create,
        // it applies no "unknown" filtering, so values pass through exactly as DeviceInfo gives
        // them.
        fun create(): MerchantInfoPayload {
            return MerchantInfoPayload(
                appName = DeviceInfo.appName,
                packageName = DeviceInfo.packageName,
                version = DeviceInfo.appVersionName,
                buildNumber = DeviceInfo.appVersionCode,
                minimumOSVersion = DeviceInfo.minSdkVersion,
                targetOSVersion = DeviceInfo.targetSdkVersion,
                kotlinVersion = DeviceInfo.runtimeVersion
            )
        }
    }
}
