package com.selviren.mobile.sdk.assets.parser

import com.selviren.mobile.sdk.analytics.logging.SdkComponent
import com.selviren.mobile.sdk.asset.base.Precondition
import com.selviren.mobile.sdk.core.log.error
import com.selviren.mobile.sdk.core.util.GsonSerializer
import com.selviren.mobile.sdk.core.util.WeakReferenceDelegate

/**
 * A class responsible for converting [Precondition] to and from json.
 */
internal class PreconditionConverter(parentComponent: SdkComponent) : AssetsBridge<Precondition> {

    /**
     * The SDK component that created this class, held as a weak reference.
     */
    override var parentComponent: SdkComponent? by WeakReferenceDelegate(parentComponent)

    /**
     * Method used to serialize [Precondition] to json
     * @return json string of [assets], or null if it is null or could not be converted
     */
    override fun serialize(assets: Precondition?): String? {
        var json: String? = null
        if (assets != null) {
            try {
                json = GsonSerializer.toJson(assets)
            } catch (e: Throwable) {
                // The message includes the full precondition contents to help show which value
                // failed to convert.
                error(this, "Failed to convert precondition to json. Error: ${e.message}.\nContents: $assets")
            }
        }
        return json
    }

    /**
     * Method used to deserialize json to [Precondition]
     * @return instance of [Precondition], or null if [assets] is null or could not be parsed
     */
    override fun deserialize(assets: String?): Precondition? {
        var precondition: Precondition? = null
        // Null input skips Gson and returns null, the same result as a parse failure.
        if (assets != null) {
            try {
                precondition = GsonSerializer.gson.fromJson(assets, Precondition::class.java)
            } catch (e: Throwable) {
                // Parse failures are only logged, together with the raw json; unlike
                // ConfigFileConverter, no error event is sent.
                error(this, "Failed to convert json to precondition object. Error: ${e.message}.\nContents: $assets")
            }
        }
        return precondition
    }
}
