/*
 * Reads the init script via the base loader and names the keys its failure events carry.
 */
package com.selviren.mobile.sdk.assets.loader

import com.selviren.mobile.sdk.analytics.logging.SdkComponent
import com.selviren.mobile.sdk.asset.base.AssetConfig
import com.selviren.mobile.sdk.assets.parser.AssetsBridge

internal class InitScriptLoader(
    parentComponent: SdkComponent?,
    parser: AssetsBridge<*>,
    private val assetName: AssetConfig
) : AbstractAssetLoader(parentComponent, parser, assetName) {
    /**
     * Not logged when the file is simply absent.
     */
    override val fileFailureKey: String = "failedToReadInitScriptFile"
    override val assetFailureKey: String = "failedToReadInitScriptAsset"
}
