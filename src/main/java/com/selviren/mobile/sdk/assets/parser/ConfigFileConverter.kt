package com.selviren.mobile.sdk.assets.parser

import com.selviren.mobile.sdk.analytics.logging.SdkComponent
import com.selviren.mobile.sdk.core.di.createErrorEvent
import com.selviren.mobile.sdk.core.di.sendEvent
import com.selviren.mobile.sdk.asset.base.AssetConfig
import com.selviren.mobile.sdk.core.io.configuration.model.ConfigFile
import com.selviren.mobile.sdk.core.log.error
import com.selviren.mobile.sdk.core.util.GsonSerializer
import com.selviren.mobile.sdk.core.util.WeakReferenceDelegate

/**
 * A class responsible for converting the [ConfigFile] to and from json.
 */
internal class ConfigFileConverter(parentComponent: SdkComponent) : AssetsBridge<ConfigFile> {

    /**
     * The SDK component that created this class, held as a weak reference.
     */
    override var parentComponent: SdkComponent? by WeakReferenceDelegate(parentComponent)

    /**
     * Method used to serialize [ConfigFile] to json
     * @return json string of [assets], or null if it is null or could not be converted
     */
    override fun serialize(assets: ConfigFile?): String? {
        var json: String? = null
        // Null input skips Gson and returns null, the same result as a failed conversion, so
        // callers cannot tell the two apart.
        if (assets != null) {
            try {
                json = GsonSerializer.toJson(assets)
            } catch (e: Throwable) {
                // Serialization failures are only logged; no analytics event is sent, unlike parse
                // failures below.
                error(this, "Failed to convert ${AssetConfig.Config.assetName} to json, error: ${e.message}")
            }
        }
        return json
    }

    /**
     * Method used to deserialize json to [ConfigFile]
     * @return instance of [ConfigFile], or null if [assets] is null or could not be parsed
     */
    override fun deserialize(assets: String?): ConfigFile? {
        var configFile: ConfigFile? = null
        if (assets != null) {
            try {
                configFile = GsonSerializer.gson.fromJson(assets, ConfigFile::class.java)
            } catch (e: Throwable) {
                val assetConfig: AssetConfig = AssetConfig.Config
                error(this, "Failed to parse ${assetConfig.assetName}, error: ${e.message}")
                // A parse failure is also sent as the failedToParseConfig error event, so a broken
                // config file shows up in analytics, not only in the local log.
                sendEvent(
                    this,
                    createErrorEvent(
                        this,
                        "failedToParseConfig",
                        "Failed to parse ${assetConfig.assetName}, error: ${e.message}"
                    )
                )
            }
        }
        // Null when the input is null or could not be parsed.
        return configFile
    }
}
