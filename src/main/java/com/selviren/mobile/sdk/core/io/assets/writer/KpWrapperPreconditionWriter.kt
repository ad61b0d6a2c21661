/*
 * Write-side counterpart of the precondition reader. AssetWriter<Precondition> receives the same
 * manager, parser and asset-name trio, and this subclass only names its update-failure key.
 */
package com.selviren.mobile.sdk.core.io.assets.writer

import com.selviren.mobile.sdk.core.io.assets.base.KlarnaAssetName
import com.selviren.mobile.sdk.core.io.assets.base.Precondition
import com.selviren.mobile.sdk.core.io.assets.manager.wrapper.index.preconditions.KpWrapperPreconditionsManager
import com.selviren.mobile.sdk.core.io.assets.parser.PreconditionParser

internal class KpWrapperPreconditionWriter(
    manager: KpWrapperPreconditionsManager?,
    parser: PreconditionParser?,
    assetName: KlarnaAssetName.KpWrapperPreconditions,
) : AssetWriter<Precondition>(manager, parser, assetName) {
    override val updateErrorMessage: String
        get() = "failedToUpdateKpWrapperPreconditions"
}
