/*
 * Base for updaters that store one asset's text in filesDir through AssetFileStore, under the file
 * name assetName.assetName. Each subclass only supplies failureKey, the tag on the event logged
 * when a write fails.
 */
package com.selviren.mobile.sdk.a.j.a.updater

import com.selviren.mobile.sdk.analytics.logging.SdkComponent
import com.selviren.mobile.sdk.core.di.createTaggedBuilder
import com.selviren.mobile.sdk.core.di.logEvent
import com.selviren.mobile.sdk.asset.base.AssetConfig
import com.selviren.mobile.sdk.asset.base.AssetData
import com.selviren.mobile.sdk.assets.parser.AssetsBridge
import com.selviren.mobile.sdk.core.logging.error
import com.selviren.mobile.sdk.core.util.WeakReferenceDelegate

internal abstract class AssetUpdater(
    component: SdkComponent?,
    val parser: AssetsBridge,
    val assetName: AssetConfig,
) : SdkComponent {

    override var parentComponent: SdkComponent? by WeakReferenceDelegate(component)

    abstract val failureKey: String

    fun writeAsset(assetData: AssetData?): Boolean {
        // A null assetData and a null source both return false without touching any file.
        return writeToFile(assetData?.source)
    }

    fun writeToFile(content: String?): Boolean {
        // Stays false for null content, for no current application, or for any thrown error, and
        // becomes true only once writeFile has finished.
        var writeSuccess = false
        try {
            if (content != null) {
                AssetFileStore.getFile(assetName.assetName)?.also { file ->
                    writeSuccess = AssetFileStore.writeFile(file, content)
                }
            }
        } catch (th: Throwable) {
            error("Failed to write ${assetName.assetName} to file, error: ${th.message}")
            // Reports the failure both to the log and as an event tagged with failureKey, and the
            // method then returns false.
            logEvent(
                this, createTaggedBuilder(this, failureKey, "Failed to update ${assetName.assetName} file, error: ${th.message}")
            )
        }
        return writeSuccess
    }
}
