/*
 * Reports the version found in the meta section of the cached config asset under the component
 * name sdkConfig.
 */
package com.selviren.mobile.sdk.payload

import com.selviren.mobile.sdk.analytics.logging.SdkComponent
import com.selviren.mobile.sdk.config.manager.ConfigManager

data class SdkConfigPayload(
    val version: String?
) : SdkPayload {

    private val type: String = "sdkConfig"

    override fun getParameters(): Map<String, Any?> {
        return mapOf(
            "version" to version
        )
    }

    override fun getComponentName(): String = type

    companion object {

        fun create(sdkComponent: SdkComponent?): SdkConfigPayload {
            // Uses the component's own configManager when there is one, otherwise builds a new one
            // from the same component, which may itself be null.
            val configManager = sdkComponent?.configManager
                ?: ConfigManager.create(sdkComponent)

            val configFile = configManager.getCachedAsset()?.getData()
            // No cached asset, no data or no meta leaves version null instead of failing.
            val version = configFile?.meta?.version

            return SdkConfigPayload(version)
        }
    }
}
