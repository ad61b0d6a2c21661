package com.selviren.mobile.sdk.core.natives.version

import com.selviren.mobile.sdk.analytics.logging.SdkComponent
import com.selviren.mobile.sdk.core.io.configuration.model.config.Version
import com.selviren.mobile.sdk.core.log.logNotice
import com.selviren.mobile.sdk.core.util.DeviceInfo
import com.selviren.mobile.sdk.core.util.WeakReferenceDelegate

/**
 * Checks if there are any SDK updates available and notifies the logger if there are.
 */
internal class SdkVersionChecker(parentComponent: SdkComponent) : SdkComponent {
    /**
     * Held weakly so this checker does not keep its parent component alive.
     */
    override var parentComponent: SdkComponent? by WeakReferenceDelegate(parentComponent)

    /**
     * Checks what library version was defined in the configuration and compares that to the current would be used lib version.
     * Notifies the logger if the configured version is greater than the current version.
     * Swallows any exception, it is considered as an optional feature that is nice to have.
     */
    fun checkForUpdates() {
        try {
            // A null anywhere along the configuration chain means no configured version, and the
            // check ends here.
            val definedVersion = configManager?.loadAsset()?.configuration?.sdkVersions?.android

            if (definedVersion != null) {
                val currentVersion = Version.parse(DeviceInfo.getSdkVersion())
                val definedVersionParsed: Version? = Version.parse(definedVersion.versionName)

                // If either version fails to parse, the check ends silently.
                if (currentVersion != null && definedVersionParsed != null) {
                    // Only a configured version that is strictly newer triggers the notice. An
                    // equal or older one does nothing.
                    if (definedVersionParsed > currentVersion) {
                        notifyUpdateAvailable(definedVersionParsed, currentVersion)
                    }
                }
            }
        } catch (throwable: Throwable) {
            // The update check is optional, failures are ignored
        }
    }

    private fun notifyUpdateAvailable(latestVersion: Version, currentVersion: Version) {
        logNotice(
            "Please consider updating the Example In-App SDK to v$latestVersion. Current version: v$currentVersion."
        )
    }
}
