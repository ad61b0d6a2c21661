/*
 * Wraps a resource endpoint choice as an SDK payload under the component name, and reports it
 * through one parameter that holds the endpoint's name.
 */
package com.selviren.mobile.sdk.messaging.payload.component

import com.selviren.mobile.sdk.api.KlarnaResourceEndpoint
import com.selviren.mobile.sdk.payload.SdkPayload

data class ComponentResourceEndpointSetPayload(val resourceEndpoint: KlarnaResourceEndpoint) : SdkPayload {

    override val componentName: String = payloadName

    override val parameters: Map<String, String?>
        get() = mutableMapOf(
            "resourceEndpoint" to resourceEndpoint.name
        )

    companion object {
        private const val payloadName = "component"
    }
}
