/*
 * Reads message bridge preconditions through the base loader's asset and files-directory paths;
 * this class only names the failure-event keys.
 */
package com.selviren.mobile.sdk.assets.loader

import com.selviren.mobile.sdk.analytics.logging.SdkComponent
import com.selviren.mobile.sdk.asset.base.AssetConfig
import com.selviren.mobile.sdk.assets.parser.AssetsBridge

internal class MessageBridgePreconditionsLoader(
    parentComponent: SdkComponent?,
    assetParser: AssetsBridge<*>,
    private val assetName: AssetConfig
) : AbstractAssetLoader(parentComponent, assetParser, assetName) {
    override val fileFailureKey: String = "failedToReadMessageBridgePreconditionsFile"
    /**
     * Paired with the error message in the logged event.
     */
    override val assetFailureKey: String = "failedToReadMessageBridgePreconditionsAsset"
}
