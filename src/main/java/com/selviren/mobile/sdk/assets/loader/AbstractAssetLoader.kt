package com.selviren.mobile.sdk.assets.loader

import com.selviren.mobile.sdk.analytics.logging.SdkComponent
import com.selviren.mobile.sdk.core.di.createTaggedBuilder
import com.selviren.mobile.sdk.core.di.logEvent
import com.selviren.mobile.sdk.asset.base.AssetConfig
import com.selviren.mobile.sdk.asset.base.AssetData
import com.selviren.mobile.sdk.assets.parser.AssetsBridge
import com.selviren.mobile.sdk.core.log.logError
import com.selviren.mobile.sdk.core.util.WeakReferenceDelegate

/** A base class for AssetLoader. */
internal abstract class AbstractAssetLoader(
    parentComponent: SdkComponent?,
    private val parser: AssetsBridge<*>,
    private val assetName: AssetConfig
) : SdkComponent {
    /** A delegate to value of parent component. */
    override var parentComponent: SdkComponent? by WeakReferenceDelegate(parentComponent)

    // region Assets
    /** @return the raw [String] content of the asset, or null if it could not be read. */
    fun readFromAssets(): String? {
        // A null from the reader means no application is registered. It passes through without a
        // log or event; only thrown failures are reported.
        return try {
            AssetsReader.readAssetText(assetName = assetName.assetKey)
        } catch (throwable: Throwable) {
            // The failure is logged and sent as an event under assetFailureKey, and the caller
            // gets null, as if nothing were read.
            reportAssetReadError(message = throwable.message)
            null
        }
    }

    /** Report error during to read from assets. */
    private fun reportAssetReadError(message: String?) {
        val errorMessage = "Failed to read ${assetName.assetKey} file from assets, error: $message"
        logError(errorMessage)
        logEvent(createTaggedBuilder(assetFailureKey, errorMessage))
    }

    /**
     * The key for failures loading asset for error reporting.
     * @return [String]
     */
    abstract val assetFailureKey: String

    /**
     * Deserializes the content loaded from assets.
     * @return [AssetData].
     */
    fun loadFromAssets(): AssetData<*>? {
        return try {
            val content = readFromAssets()
            // Content may be null here. DefaultAssetParser then returns null, so no AssetData is
            // built.
            val deserializedContent = parser.deserialize(content)
            deserializedContent?.let {
                // Both the parsed value and the raw text are kept.
                AssetData(it, content)
            }
        } catch (throwable: Throwable) {
            // A parser failure gives null with no log or event, unlike a read failure.
            null
        }
    }
    // endregion

    // region Files
    /** @return the raw [String] content of the file, or null if it is missing or could not be read. */
    fun readFromFilesDir(): String? {
        return try {
            // A missing file, or no registered application, gives null without a report. Only
            // exceptions while reading are reported.
            val file = FilesDirReader.findFile(fileName = assetName.assetName) ?: return null
            return FilesDirReader.readText(file = file)
        } catch (throwable: Throwable) {
            reportFilesDirReadError(message = throwable.message)
            null
        }
    }

    /** Report error during to read from file system. */
    fun reportFilesDirReadError(message: String?) {
        val errorMessage = "Failed to read ${assetName.assetName} file from file system, error: $message"
        logError(errorMessage)
        logEvent(createTaggedBuilder(fileFailureKey, errorMessage))
    }

    /**
     * The key for failures loading file for error reporting.
     * @return [String]
     */
    abstract val fileFailureKey: String

    /**
     * Deserializes the content loaded from file system.
     * @return [AssetData].
     */
    fun loadFromFilesDir(): AssetData<*>? {
        return try {
            val content = readFromFilesDir()
            val deserializedContent = parser.deserialize(content)
            deserializedContent?.let {
                AssetData(it, content)
            }
        } catch (throwable: Throwable) {
            null
        }
    }
    // endregion
}
