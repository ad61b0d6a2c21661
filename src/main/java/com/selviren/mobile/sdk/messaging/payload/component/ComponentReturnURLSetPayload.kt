/*
 * Wraps a return URL as an SDK payload under the component name.
 */
package com.selviren.mobile.sdk.messaging.payload.component

import com.selviren.mobile.sdk.payload.SdkPayload

data class ComponentReturnURLSetPayload(val returnURL: String?) : SdkPayload {

    override val componentName: String = payloadName

    override val parameters: Map<String, String?>
        get() = mutableMapOf(
            "returnUrl" to returnURL
        )

    companion object {
        private const val payloadName = "component"
    }
}
