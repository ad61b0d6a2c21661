/*
 * Builds the parameters reported for an asset check under the component name assetValidation: the
 * asset's name, the lastModified values of the new and cached preconditions, and whether the
 * contents matched.
 */
package com.selviren.mobile.sdk.payload

import com.selviren.mobile.sdk.asset.base.AssetConfig
import com.selviren.mobile.sdk.asset.base.Precondition

data class AssetValidationPayload(
    private val assetName: AssetConfig,
    private val newPrecondition: Precondition?,
    private val cachedPrecondition: Precondition?,
    private val sameContents: Boolean
) : SdkPayload {

    /**
     * A missing precondition gives a null value under its key, and sameContents is sent as the
     * string true or false.
     */
    override fun getParameters(): Map<String, Any?> {
        return mapOf(
            "assetName" to assetName.assetName,
            "newPrecondition" to newPrecondition?.lastModified,
            "cachedPrecondition" to cachedPrecondition?.lastModified,
            "sameContents" to sameContents.toString()
        )
    }

    override fun getComponentName(): String = "assetValidation"
}
