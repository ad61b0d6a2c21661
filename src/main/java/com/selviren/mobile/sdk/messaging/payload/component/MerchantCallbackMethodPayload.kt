/*
 * Describes a merchant callback method as a payload named merchantCallbackMethod. It pairs the
 * class name and instance id with the method and event names.
 */
package com.selviren.mobile.sdk.messaging.payload.component

import com.selviren.mobile.sdk.payload.SdkPayload
import com.selviren.mobile.sdk.internal.utils.toHashString

internal class MerchantCallbackMethodPayload(
    val className: String?,
    val instanceId: String?,
    val method: String?,
    val eventName: String?
) : SdkPayload {

    override val componentName: String = payloadName

    override val parameters: Map<String, String?>
        get() = mutableMapOf(
            "className" to className,
            "instanceId" to instanceId,
            "method" to method,
            "eventName" to eventName
        )

    companion object {
        // Reads the class name and instance id from the Class object the same way as
        // MerchantCallbackInstancePayload.create. The method and event name pass through
        // unchanged, null included.
        fun create(classObject: Class<*>, method: String?, eventName: String?) =
            MerchantCallbackMethodPayload(
                className = classObject.simpleName,
                instanceId = classObject.toHashString(),
                method = method,
                eventName = eventName
            )

        private const val payloadName = "merchantCallbackMethod"
    }
}
