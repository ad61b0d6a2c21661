/*
 * Loads the config asset through the inherited assets and files-directory readers, adding only the
 * keys for failure events.
 */
package com.selviren.mobile.sdk.assets.loader

import com.selviren.mobile.sdk.analytics.logging.SdkComponent
import com.selviren.mobile.sdk.asset.base.AssetConfig
import com.selviren.mobile.sdk.assets.parser.AssetsBridge

internal class ConfigAssetLoader(
    parentComponent: SdkComponent?,
    parser: AssetsBridge<*>,
    private val assetName: AssetConfig
) : AbstractAssetLoader(parentComponent, parser, assetName) {
    /**
     * Sent only when reading throws; a missing file yields null silently.
     */
    override val fileFailureKey: String = "failedToReadConfigFile"
    override val assetFailureKey: String = "failedToReadConfigAsset"
}
