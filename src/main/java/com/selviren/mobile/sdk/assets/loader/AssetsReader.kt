package com.selviren.mobile.sdk.assets.loader

import android.content.res.AssetManager
import com.selviren.mobile.sdk.api.ApplicationHolder

/** Reader for files in the app's assets. */
internal object AssetsReader {
    /**
     * Read an asset file.
     * @param assetName A [String] that contain name of file.
     * @return a nullable [String].
     */
    fun readAssetText(assetName: String): String? {
        // Returns null when no application is registered. A missing asset throws from open
        // instead.
        val context = ApplicationHolder.getCurrentApplication()?.applicationContext ?: return null
        // `use` closes the stream even when reading throws.
        context.assets.open(assetName, AssetManager.ACCESS_UNKNOWN).use { inputStream ->
            return inputStream.reader().readText()
        }
    }
}
