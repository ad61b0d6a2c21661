/*
 * Keeps a copy of a bundled asset in the app's private files directory: copyFromAssets overwrites
 * that copy with the bundled bytes, and isAssetNewer compares the lastModified values that
 * PreconditionConverter parses from the stored copy and from the bundled asset. The two methods
 * share only the AssetConfig pair, where assetKey names the bundled asset and assetName names the
 * file under filesDir. Both catch every Throwable, pass its message to error and return without
 * rethrowing.
 */
package com.selviren.mobile.sdk.a.j.a.assetcopy

import android.content.Context
import com.selviren.mobile.sdk.analytics.logging.SdkComponent
import com.selviren.mobile.sdk.asset.base.AssetConfig
import com.selviren.mobile.sdk.assets.loader.AssetsReader
import com.selviren.mobile.sdk.assets.loader.FilesDirReader
import com.selviren.mobile.sdk.assets.parser.PreconditionConverter
import com.selviren.mobile.sdk.core.logging.error
import java.io.File

internal object AssetCopier {

    fun copyFromAssets(context: Context, assetConfig: AssetConfig?) {
        // No asset config given, nothing to copy
        if (assetConfig == null) {
            return
        }

        try {
            // The earlier copy is removed first, so a failure after this point leaves that copy
            // gone.
            context.deleteFile(assetConfig.assetName)
            // use closes both streams even when copyTo throws.
            context.assets.open(assetConfig.assetKey, Context.MODE_PRIVATE).use { inputStream ->
                context.openFileOutput(assetConfig.assetName, Context.MODE_PRIVATE).use { outputStream ->
                    inputStream.copyTo(outputStream)
                }
            }
        } catch (e: Throwable) {
            error("Failed to copy from assets, error: ${e.message}")
        }
    }

    fun isAssetNewer(component: SdkComponent?, context: Context, assetConfig: AssetConfig?): Boolean {
        // No asset config given
        if (assetConfig == null) {
            return false
        }

        try {
            val assetFile = File(context.filesDir, assetConfig.assetName)
            // Asset file does not exist
            if (!assetFile.exists()) {
                return false
            }

            val preconditionConverter = PreconditionConverter(component)
            val assetFileContent = FilesDirReader.readText(assetFile)
            val assetFilePrecondition = preconditionConverter.deserialize(assetFileContent)
            // Asset file has no precondition, treat bundled asset as newer
            if (assetFilePrecondition == null) {
                return true
            }

            // The bundled asset is read only after the stored copy has parsed, so a missing stored
            // file decides the answer without reading assets.
            val assetContent = AssetsReader.readAssetText(assetConfig.assetKey)
            val assetFromAssetsPrecondition = preconditionConverter.deserialize(assetContent)
            if (assetFromAssetsPrecondition == null) {
                // Bundled asset has no precondition
                return false
            }

            // Only a strictly later bundled value gives true. For example, stored 3 and bundled 5
            // return true, both 5 return false, and a null on either side returns false.
            val assetFromAssetsPreconditionDate = assetFromAssetsPrecondition.lastModified
            val assetFilePreconditionDate = assetFilePrecondition.lastModified

            // Return true if bundled asset was changed more recently
            return assetFromAssetsPreconditionDate != null && assetFilePreconditionDate != null && assetFromAssetsPreconditionDate > assetFilePreconditionDate
        } catch (e: Throwable) {
            error("Failed to compare asset (${assetConfig.assetKey}) with file (${assetConfig.assetName}), error: ${e.message}")
        }
        // Reached only after a caught failure, so any error counts as not newer.
        return false
    }
}
