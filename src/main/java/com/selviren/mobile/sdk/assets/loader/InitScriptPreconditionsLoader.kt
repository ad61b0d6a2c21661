/*
 * Handles the init script preconditions asset entirely through the base loader; the subclass
 * supplies just the keys tagged onto read-failure events.
 */
package com.selviren.mobile.sdk.assets.loader

import com.selviren.mobile.sdk.analytics.logging.SdkComponent
import com.selviren.mobile.sdk.asset.base.AssetConfig
import com.selviren.mobile.sdk.assets.parser.AssetsBridge

internal class InitScriptPreconditionsLoader(
    parentComponent: SdkComponent?,
    assetParser: AssetsBridge<*>,
    private val assetName: AssetConfig
) : AbstractAssetLoader(parentComponent, assetParser, assetName) {
    override val fileFailureKey: String = "failedToReadInitScriptPreconditionsFile"
    /**
     * Used only when opening or reading the asset throws.
     */
    override val assetFailureKey: String = "failedToReadInitScriptPreconditionsAsset"
}
