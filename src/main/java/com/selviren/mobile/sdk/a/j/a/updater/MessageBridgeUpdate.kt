/*
 * Updater for the message bridge file: a failed write logs an event tagged
 * "failedToUpdateMessageBridge" and writeToFile returns false.
 */
package com.selviren.mobile.sdk.a.j.a.updater

import com.selviren.mobile.sdk.analytics.logging.SdkComponent
import com.selviren.mobile.sdk.asset.base.AssetConfig
import com.selviren.mobile.sdk.assets.parser.AssetsBridge

internal class MessageBridgeUpdate(
    component: SdkComponent?,
    parser: AssetsBridge,
    assetName: AssetConfig,
) : AssetUpdater(component, parser, assetName) {
    override val failureKey: String = "failedToUpdateMessageBridge"
}
