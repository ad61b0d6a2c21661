/*
 * Updater for the init script preconditions file: a failed write logs an event tagged
 * "failedToUpdateInitScriptPreconditions" and writeToFile returns false.
 */
package com.selviren.mobile.sdk.a.j.a.updater

import com.selviren.mobile.sdk.analytics.logging.SdkComponent
import com.selviren.mobile.sdk.asset.base.AssetConfig
import com.selviren.mobile.sdk.assets.parser.AssetsBridge

internal class InitScriptPreconditionsUpdate(
    component: SdkComponent?,
    assetParser: AssetsBridge,
    assetName: AssetConfig,
) : AssetUpdater(component, assetParser, assetName) {
    override val failureKey: String = "failedToUpdateInitScriptPreconditions"
}
