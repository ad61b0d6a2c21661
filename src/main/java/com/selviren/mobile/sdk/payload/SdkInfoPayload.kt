/*
 * Gathers SDK build facts from DeviceInfo, the product integration and NativeComponent's ignored
 * actions into one payload reported under the component name sdk. create reads these shared static
 * values at the moment it is called, and getParameters converts the non-string fields into
 * strings.
 */
package com.selviren.mobile.sdk.payload

import com.selviren.mobile.sdk.core.natives.NativeComponent
import com.selviren.mobile.sdk.component.SdkProduct
import com.selviren.mobile.sdk.core.util.DeviceInfo
import com.selviren.mobile.sdk.internal.util.toJsonArray
import com.selviren.mobile.sdk.internal.util.toLowerCaseEnglish

data class SdkInfoPayload(
    val packageName: String?,
    val version: String?,
    val variant: String?,
    val buildNumber: String?,
    var integration: String?,
    var deprecated: Boolean?,
    val featureSet: List<String?>?
) : SdkPayload {

    private val type: String = "sdk"

    /**
     * deprecated becomes the string true or false, or stays null; featureSet is converted to a
     * JSON array and then to its string form, and is sent under the lowercase key featureset.
     */
    override fun getParameters(): Map<String, Any?> {
        return mapOf(
            "packageName" to packageName,
            "version" to version,
            "variant" to variant,
            "buildNumber" to buildNumber,
            "integration" to integration,
            "deprecated" to deprecated?.toString(),
            "featureset" to featureSet?.toJsonArray()?.toString()
        )
    }

    override fun getComponentName(): String = type

    companion object {

        fun create(sdkProduct: SdkProduct?): SdkInfoPayload {
            val packageName = DeviceInfo.sdkPackage
            val version = DeviceInfo.sdkVersion
            // The numeric build number is stored as text so it can sit in the String field.
            val buildNumber = DeviceInfo.sdkBuildNumber.toString()
            val variant = "full".toLowerCaseEnglish()
            val integration = sdkProduct?.product?.toString()
            // With no product, both integration and deprecated are null.
            val deprecated = sdkProduct?.getValue()
            // The reported feature set is NativeComponent's ignoredActions list.
            val featureSet = NativeComponent.ignoredActions

            return SdkInfoPayload(
                packageName,
                version,
                variant,
                buildNumber,
                integration,
                deprecated,
                featureSet
            )
        }
    }
}
