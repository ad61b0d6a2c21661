/*
 * Connects the generic AssetReader to precondition assets. It passes a preconditions manager, a
 * precondition parser and the KpWrapperPreconditions asset name to the base class, and adds two
 * fixed error-message keys.
 */
package com.selviren.mobile.sdk.core.io.assets.reader

import com.selviren.mobile.sdk.core.io.assets.base.KlarnaAssetName
import com.selviren.mobile.sdk.core.io.assets.base.Precondition
import com.selviren.mobile.sdk.core.io.assets.manager.wrapper.index.preconditions.KpWrapperPreconditionsManager
import com.selviren.mobile.sdk.core.io.assets.parser.PreconditionParser

/**
 * The manager and parser are nullable and are passed to the base class as given, with no checks
 * here.
 */
internal class KpWrapperPreconditionReader(
    manager: KpWrapperPreconditionsManager?,
    parser: PreconditionParser?,
    assetName: KlarnaAssetName.KpWrapperPreconditions,
) : AssetReader<Precondition>(manager, parser, assetName) {
    override val fileErrorMessage: String
        get() = "failedToReadKpWrapperPreconditionsFile"

    override val assetErrorMessage: String
        get() = "failedToReadKpWrapperPreconditionsAsset"
}
