/*
 * Loads KpWrapper preconditions through the inherited readers and parser; the two keys below label
 * events logged when a read throws.
 */
package com.selviren.mobile.sdk.assets.loader

import com.selviren.mobile.sdk.analytics.logging.SdkComponent
import com.selviren.mobile.sdk.asset.base.AssetConfig
import com.selviren.mobile.sdk.assets.parser.AssetsBridge

internal class KpWrapperPreconditionsLoader(
    parentComponent: SdkComponent?,
    assetParser: AssetsBridge<*>,
    private val assetName: AssetConfig
) : AbstractAssetLoader(parentComponent, assetParser, assetName) {
    /**
     * A missing file returns null without any event.
     */
    override val fileFailureKey: String = "failedToReadKpWrapperPreconditionsFile"
    override val assetFailureKey: String = "failedToReadKpWrapperPreconditionsAsset"
}
