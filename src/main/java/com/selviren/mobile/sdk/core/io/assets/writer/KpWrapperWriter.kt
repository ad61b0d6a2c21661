/*
 * Write-side counterpart of KpWrapperReader, which wires a wrapper manager and a string parser
 * into AssetWriter<String> with one fixed update-error key.
 */
package com.selviren.mobile.sdk.core.io.assets.writer

import com.selviren.mobile.sdk.core.io.assets.base.KlarnaAssetName
import com.selviren.mobile.sdk.core.io.assets.manager.wrapper.index.KpWrapperManager
import com.selviren.mobile.sdk.core.io.assets.parser.StringParser

internal class KpWrapperWriter(
    manager: KpWrapperManager?,
    parser: StringParser?,
    assetName: KlarnaAssetName.KpWrapper,
) : AssetWriter<String>(manager, parser, assetName) {
    override val updateErrorMessage: String
        get() = "failedToUpdateKpWrapper"
}
