/*
 * Describes a callback as a payload. The callback's runtime class name, a hash string from
 * toHashString and an optional method name become string parameters.
 */
package com.selviren.mobile.sdk.payloads

import com.selviren.mobile.sdk.api.payments.PaymentsCallback
import com.selviren.mobile.sdk.payload.SdkPayload
import com.selviren.mobile.sdk.core.util.toHashString

data class PaymentViewCallbackPayload(
    val callbackClassName: String?,
    val callbackInstanceId: String?,
    val method: String?
) : SdkPayload {

    val type: String = "paymentViewCallback"

    /**
     * The keys are className and instanceId, not the property names. The target reads them by
     * these keys.
     */
    override val parameters: Map<String, String?>
        get() {
            return mapOf(
                "className" to callbackClassName,
                "instanceId" to callbackInstanceId,
                "method" to method

            )
        }

    override val componentName: String
        get() {
            return type
        }

    companion object Factory {

        fun create(
            callback: PaymentsCallback?,
            method: String? = null
        ): PaymentViewCallbackPayload {
            // Both values come from the runtime callback object. A null callback leaves them null
            // but still keeps method.
            return PaymentViewCallbackPayload(callback?.javaClass?.name, callback?.toHashString(), method)
        }
    }
}
