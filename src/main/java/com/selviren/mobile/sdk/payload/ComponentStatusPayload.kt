package com.selviren.mobile.sdk.payload

/**
 * ComponentStatus payload
 */
internal class ComponentStatusPayload(params: Map<String, String?>) : BasePayload(params) {

    /**
     * Parameters are the map given to BasePayload; only this name is fixed.
     */
    private val type = "componentStatus"

    /**
     * Represents the component name on the SDK payload
     */
    override val componentName: String = type
}
