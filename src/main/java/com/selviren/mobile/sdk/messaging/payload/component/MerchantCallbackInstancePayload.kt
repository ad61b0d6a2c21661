/*
 * Describes a merchant callback object as a payload named merchantCallbackInstance, which carries
 * a class name and an instance id.
 */
package com.selviren.mobile.sdk.messaging.payload.component

import com.selviren.mobile.sdk.payload.SdkPayload
import com.selviren.mobile.sdk.internal.utils.toHashString

internal class MerchantCallbackInstancePayload(
    val className: String?,
    val instanceId: String?
) : SdkPayload {

    override val componentName: String = payloadName

    override val parameters: Map<String, String?>
        get() = mutableMapOf(
            "className" to className,
            "instanceId" to instanceId
        )

    companion object {
        // Takes the simple name and the toHashString result from the Class object itself, not from
        // an instance of that class.
        fun create(classObject: Class<*>) =
            MerchantCallbackInstancePayload(
                className = classObject.simpleName,
                instanceId = classObject.toHashString()
            )

        private const val payloadName = "merchantCallbackInstance"
    }
}
