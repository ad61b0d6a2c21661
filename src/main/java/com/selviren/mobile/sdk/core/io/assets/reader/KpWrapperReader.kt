/*
 * Has the same shape as the precondition reader but targets the wrapper asset itself. A wrapper
 * manager and a string parser go to AssetReader<String>, so this reader works with String values
 * rather than Precondition.
 */
package com.selviren.mobile.sdk.core.io.assets.reader

import com.selviren.mobile.sdk.core.io.assets.base.KlarnaAssetName
import com.selviren.mobile.sdk.core.io.assets.manager.wrapper.index.KpWrapperManager
import com.selviren.mobile.sdk.core.io.assets.parser.StringParser

internal class KpWrapperReader(
    manager: KpWrapperManager?,
    parser: StringParser?,
    assetName: KlarnaAssetName.KpWrapper,
) : AssetReader<String>(manager, parser, assetName) {
    override val fileErrorMessage: String
        get() = "failedToReadKpWrapperFile"

    override val assetErrorMessage: String
        get() = "failedToReadKpWrapperAsset"
}
