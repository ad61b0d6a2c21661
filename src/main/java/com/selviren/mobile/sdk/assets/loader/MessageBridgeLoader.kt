/*
 * Loads the message bridge asset via the inherited read and deserialize methods, contributing only
 * the keys for logged read failures.
 */
package com.selviren.mobile.sdk.assets.loader

import com.selviren.mobile.sdk.analytics.logging.SdkComponent
import com.selviren.mobile.sdk.asset.base.AssetConfig
import com.selviren.mobile.sdk.assets.parser.AssetsBridge

internal class MessageBridgeLoader(
    parentComponent: SdkComponent?,
    parser: AssetsBridge<*>,
    private val assetName: AssetConfig
) : AbstractAssetLoader(parentComponent, parser, assetName) {
    override val fileFailureKey: String = "failedToReadMessageBridgeFile"
    /**
     * A parse failure returns null with no event.
     */
    override val assetFailureKey: String = "failedToReadMessageBridgeAsset"
}
