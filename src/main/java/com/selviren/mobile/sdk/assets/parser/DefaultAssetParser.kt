package com.selviren.mobile.sdk.assets.parser

import com.selviren.mobile.sdk.analytics.logging.SdkComponent
import com.selviren.mobile.sdk.core.util.WeakReferenceDelegate

/** A default parser for assets that keeps their text as it is. */
internal class DefaultAssetParser(parentComponent: SdkComponent?) : AssetsBridge<String> {

    /** A delegate to value of parent component. */
    override var parentComponent: SdkComponent? by WeakReferenceDelegate(parentComponent)

    /**
     * Serializes the given [String], which is returned unchanged.
     * @param input a [String] to serialize
     * @return a [String]
     */
    override fun serialize(input: String?): String? = input

    /**
     * Parses the given [String], which is returned unchanged.
     * @param input a [String] to parse
     * @return a [String]
     */
    override fun deserialize(input: String?): String? = input
}
