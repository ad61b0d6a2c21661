/*
 * Gathers SDK, device, OS and host-app facts as strings from fixed values, android.os.Build fields
 * and the application held by ApplicationHolder, all through companion functions with no shared
 * state. App-level lookups return null when no current application is held, and several of them
 * turn any Throwable into null. getUserAgent combines the device, OS and app lookups into one
 * header-style string.
 */
package com.selviren.mobile.sdk.core.util

import android.content.Context
import android.os.Build
import androidx.core.os.ConfigurationCompat
import com.selviren.mobile.sdk.api.ApplicationHolder
import com.selviren.mobile.sdk.analytics.logging.SdkComponent
import com.selviren.mobile.sdk.core.util.extensions.convertCharset
import com.selviren.mobile.sdk.core.util.extensions.getTargetSdkVersion
import java.text.DecimalFormat
import java.text.DecimalFormatSymbols
import java.util.Locale

internal abstract class DeviceInfo {

    companion object DeviceProperties {

        /**
         * SDK Specific Helpers
         */

        internal fun getSdkVersion(): String {
            return "2.6.1"
        }

        internal fun getSdkPackage(): String {
            return "com.selviren.mobile"
        }

        internal fun getSdkType(): String {
            return "full"
        }

        internal fun getSdkBuildNumber(): Int {
            return 65
        }

        /**
         * Returns Unix time in seconds with six decimals. The English symbols keep the separator a
         * dot under any default locale, so 1500 ms gives "1.500000".
         */
        internal fun getTimestamp(): String {
            val dateTimeStampString = "0.000000"
            val englishDecimalFormat: DecimalFormat =
                DecimalFormat(dateTimeStampString, DecimalFormatSymbols(Locale.ENGLISH))
            return englishDecimalFormat.format(System.currentTimeMillis() / 1000.0)
        }

        /**
         * Device Specific Helpers
         */

        fun getOsName(): String {
            return "android"
        }

        fun getOsVersion(): String {
            return Build.VERSION.RELEASE
        }

        /**
         * Avoids repeating the manufacturer when the model already starts with it, and the check
         * is case-sensitive. "Acme" with "Acme X1" gives "Acme X1", with "X1" also gives "Acme
         * X1", and with a null model gives just "Acme".
         */
        fun getDeviceName(): String {
            val manufacturer = getManufacturer()
            val model = getModel()

            return model?.takeIf {
                it.startsWith(
                    manufacturer
                )
            } ?: listOfNotNull(
                manufacturer,
                model
            ).joinToString(
                separator = " "
            )
        }

        fun getModel(): String? {
            return Build.MODEL
        }

        fun getManufacturer(): String {
            return Build.MANUFACTURER
        }

        fun getHardware(): String {
            return Build.HARDWARE
        }

        fun getBrand(): String {
            return Build.BRAND
        }

        fun getBoard(): String {
            return Build.BOARD
        }

        fun getDevice(): String {
            return Build.DEVICE
        }

        /**
         * True when any Build field matches an emulator marker. Because && binds tighter than ||,
         * the first test needs both BRAND and DEVICE to start with "generic".
         */
        fun isEmulator(): Boolean {
            return Build.BRAND.startsWith("generic") && Build.DEVICE.startsWith("generic") ||
                    Build.FINGERPRINT.startsWith("generic") ||
                    Build.FINGERPRINT.startsWith("unknown") ||
                    Build.HARDWARE.contains("goldfish") ||
                    Build.HARDWARE.contains("ranchu") ||
                    Build.MODEL.contains("google_sdk") ||
                    Build.MODEL.contains("Emulator") ||
                    Build.MODEL.contains("Android SDK built for x86") ||
                    Build.MANUFACTURER.contains("Genymotion") ||
                    Build.PRODUCT == "google_sdk" ||
                    Build.PRODUCT.contains("sdk_google") ||
                    Build.PRODUCT.contains("google_sdk") ||
                    Build.PRODUCT.contains("sdk") ||
                    Build.PRODUCT.contains("sdk_x86") ||
                    Build.PRODUCT.contains("vbox86p") ||
                    Build.PRODUCT.contains("emulator") ||
                    Build.PRODUCT.contains("simulator")
        }

        /**
         * App Specific Helpers
         */

        fun getAppSignature(): String? {
            // Yields the current application's target SDK version as a string, or null when there
            // is no application or the lookup throws.
            return try {
                ApplicationHolder.getCurrentApplication()
                    ?.applicationContext
                    ?.getTargetSdkVersion()
                    ?.toString()
            } catch (all: Throwable) {
                null
            }
        }

        internal fun getRuntimeVersion(): String? {
            return try {
                // Reports the Kotlin standard library version in major.minor.patch form, or null
                // if reading it throws.
                KotlinVersion.CURRENT.toString()
            } catch (all: Throwable) {
                null
            }
        }

        fun getMinSdkVersion(): String? {
            return try {
                // ApplicationInfo.minSdkVersion only exists from API 24 (N), so older devices get
                // null instead of failing.
                if (android.os.Build.VERSION.SDK_INT >= android.os.Build.VERSION_CODES.N) {
                    val application = ApplicationHolder.getCurrentApplication()
                    application?.applicationContext?.applicationInfo?.minSdkVersion?.toString()
                } else {
                    null
                }
            } catch (all: Throwable) {
                null
            }
        }

        fun getAppName(): String? {
            val applicationContext = ApplicationHolder.getCurrentApplication()?.applicationContext

            return applicationContext?.applicationInfo?.let {
                // A labelRes of 0 means there is no string resource, so the plain
                // nonLocalizedLabel is used. If both give null, the package manager's label is the
                // last fallback.
                val appNameLocal =
                    if (it.labelRes == 0) it.nonLocalizedLabel?.toString() else applicationContext.getString(
                        it.labelRes
                    )
                val appName =
                    appNameLocal ?: applicationContext.packageManager.getApplicationLabel(it)?.toString()
                appName.convertCharset()
            }
        }

        fun getAppVersionName(): String? {
            val applicationContext = ApplicationHolder.getCurrentApplication()?.applicationContext
            return applicationContext?.packageManager?.getPackageInfo(
                applicationContext.packageName, 0
            )?.versionName
        }

        @Suppress("DEPRECATION")
        fun getAppVersionCode(): String? {
            val applicationContext = ApplicationHolder.getCurrentApplication()?.applicationContext
            // longVersionCode exists from API 28 (P). Older releases read the int versionCode
            // instead, which is why deprecation warnings are suppressed.
            return if (android.os.Build.VERSION.SDK_INT >= android.os.Build.VERSION_CODES.P) {
                applicationContext?.packageManager?.getPackageInfo(
                    applicationContext.packageName, 0
                )?.longVersionCode?.toString()
            } else {
                applicationContext?.packageManager?.getPackageInfo(
                    applicationContext.packageName, 0
                )?.versionCode?.toString()
            }
        }

        fun getPackageName(): String? {
            return ApplicationHolder.getCurrentApplication()?.applicationContext?.packageName
        }

        fun getUserAgent(sdkComponent: SdkComponent?): String {
            // Missing parts are interpolated as the text "null", for example when no application
            // is held or the component is null.
            return "In-App SDK ${getSdkVersion()} (${getDeviceName()}; ${getOsName()} ${getOsVersion()}; ${getAppName()} ${getAppVersionName()}; ${sdkComponent?.analyticsManager?.getUserAgentComponent()};)"
        }

        // Falls back to the default locale only when resources or configuration are missing
        @JvmStatic
        fun getLocale(context: Context): String? {
            // Takes the first configured locale and lowercases it with English rules, so "en_US"
            // becomes "en_us". The result is null if that list has no first entry.
            val configuration = context.resources?.configuration
                ?: return Locale.getDefault().toString().toLowerCaseEnglish()
            return ConfigurationCompat.getLocales(configuration).get(0)?.toString()?.toLowerCaseEnglish()
        }
    }
}
