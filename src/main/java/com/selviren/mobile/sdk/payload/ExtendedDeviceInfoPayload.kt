/*
 * Builds a snapshot of the device's hardware identifiers and screen metrics and exposes it as a
 * string-valued parameter map under the "deviceData" component. The companion create reads the
 * DeviceInfo getters and Resources.getSystem().displayMetrics once. The parameters getter then
 * turns each number or flag into its toString form. Null fields keep their key with a null value
 * rather than being dropped, and runningOnRooted is always null when built by create.
 */
package com.selviren.mobile.sdk.payload

import android.content.res.Resources
import com.selviren.mobile.sdk.core.util.DeviceInfo

/**
 * Extended device information collected from [DeviceInfo] and the system display metrics
 *
 */
data class ExtendedDeviceInfoPayload(
    val board: String?,
    val brand: String?,
    val device: String?,
    val model: String?,
    val hardware: String?,
    val manufacturer: String?,
    val version: String?,
    val density: Float?,
    val densityDpi: Int?,
    val scaledDensity: Float?,
    val xdpi: Float?,
    val ydpi: Float?,
    val heightPixels: Int?,
    val widthPixels: Int?,
    val runningOnEmulator: Boolean?,
    val runningOnRooted: Boolean?
) : SdkPayload {

    override fun getComponentName(): String = "deviceData"

    /**
     * Recomputed on every read, and all sixteen keys are always present. Floats use Kotlin's
     * toString, so a density of 2.75f becomes "2.75" and an isEmulator result of false becomes
     * "false".
     */
    override val parameters: Map<String, String?>
        get() = mapOf(
            "board" to this.board,
            "brand" to this.brand,
            "device" to this.device,
            "model" to this.model,
            "hardware" to this.hardware,
            "manufacturer" to this.manufacturer,
            "version" to this.version,
            "density" to this.density?.toString(),
            "densityDpi" to this.densityDpi?.toString(),
            "scaledDensity" to this.scaledDensity?.toString(),
            "xdpi" to this.xdpi?.toString(),
            "ydpi" to this.ydpi?.toString(),
            "heightPixels" to this.heightPixels?.toString(),
            "widthPixels" to this.widthPixels?.toString(),
            "runningOnEmulator" to this.runningOnEmulator?.toString(),
            "runningOnRooted" to this.runningOnRooted?.toString()
        )

    internal companion object {

        // Uses Resources.getSystem(), which needs no Context, so this can run before any app
        // context is available.
        fun create(): ExtendedDeviceInfoPayload {
            // The safe calls on displayMetrics below make every screen field null together if the
            // platform returns no metrics object.
            val displayMetrics = Resources.getSystem().displayMetrics
            // Values that DeviceInfo reports as "unknown" are sent as null
            return ExtendedDeviceInfoPayload(
                board = DeviceInfo.getBoard().takeUnless { it == "unknown" },
                brand = DeviceInfo.getBrand().takeUnless { it == "unknown" },
                device = DeviceInfo.getDevice().takeUnless { it == "unknown" },
                model = DeviceInfo.getModel().takeUnless { it == "unknown" },
                hardware = DeviceInfo.getHardware().takeUnless { it == "unknown" },
                manufacturer = DeviceInfo.getManufacturer().takeUnless { it == "unknown" },
                version = DeviceInfo.getOsVersion().takeUnless { it == "unknown" },
                density = displayMetrics?.density,
                densityDpi = displayMetrics?.densityDpi,
                scaledDensity = displayMetrics?.scaledDensity,
                xdpi = displayMetrics?.xdpi,
                ydpi = displayMetrics?.ydpi,
                heightPixels = displayMetrics?.heightPixels,
                widthPixels = displayMetrics?.widthPixels,
                runningOnEmulator = DeviceInfo.isEmulator(),
                runningOnRooted = null
            )
        }
    }
}
