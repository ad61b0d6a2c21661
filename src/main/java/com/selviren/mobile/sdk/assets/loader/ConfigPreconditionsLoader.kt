/*
 * Reuses the inherited read and deserialize paths for config preconditions, naming only the two
 * failure-event keys.
 */
package com.selviren.mobile.sdk.assets.loader

import com.selviren.mobile.sdk.analytics.logging.SdkComponent
import com.selviren.mobile.sdk.asset.base.AssetConfig
import com.selviren.mobile.sdk.assets.parser.AssetsBridge

internal class ConfigPreconditionsLoader(
    parentComponent: SdkComponent?,
    assetParser: AssetsBridge<*>,
    private val assetName: AssetConfig
) : AbstractAssetLoader(parentComponent, assetParser, assetName) {
    override val fileFailureKey: String = "failedToReadConfigPreconditionsFile"
    /**
     * Tags the logged event when opening or reading the bundled asset throws.
     */
    override val assetFailureKey: String = "failedToReadConfigPreconditionsAsset"
}
