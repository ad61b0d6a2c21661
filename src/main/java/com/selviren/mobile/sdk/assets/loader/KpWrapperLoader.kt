/*
 * Loads the KpWrapper asset with the base loader's reading and parsing, adding only the
 * failure-event keys.
 */
package com.selviren.mobile.sdk.assets.loader

import com.selviren.mobile.sdk.analytics.logging.SdkComponent
import com.selviren.mobile.sdk.asset.base.AssetConfig
import com.selviren.mobile.sdk.assets.parser.AssetsBridge

internal class KpWrapperLoader(
    parentComponent: SdkComponent?,
    parser: AssetsBridge<*>,
    private val assetName: AssetConfig
) : AbstractAssetLoader(parentComponent, parser, assetName) {
    /**
     * Logged with the error when the file exists but reading it throws.
     */
    override val fileFailureKey: String = "failedToReadKpWrapperFile"
    override val assetFailureKey: String = "failedToReadKpWrapperAsset"
}
