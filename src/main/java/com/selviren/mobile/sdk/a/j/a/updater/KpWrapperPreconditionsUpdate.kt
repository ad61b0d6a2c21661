/*
 * Updater for the KpWrapper preconditions file: a failed write logs an event tagged
 * "failedToUpdateKpWrapperPreconditions" and writeToFile returns false.
 */
package com.selviren.mobile.sdk.a.j.a.updater

import com.selviren.mobile.sdk.analytics.logging.SdkComponent
import com.selviren.mobile.sdk.asset.base.AssetConfig
import com.selviren.mobile.sdk.assets.parser.AssetsBridge

internal class KpWrapperPreconditionsUpdate(
    component: SdkComponent?,
    assetParser: AssetsBridge,
    assetName: AssetConfig,
) : AssetUpdater(component, assetParser, assetName) {
    override val failureKey: String = "failedToUpdateKpWrapperPreconditions"
}
