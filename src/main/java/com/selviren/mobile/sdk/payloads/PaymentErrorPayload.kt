/*
 * Reports a payment error as a payload with four string parameters: the phase name, the invalid
 * fields as JSON array text, and the fatal and public flags. componentName returns the fixed type
 * string.
 */
package com.selviren.mobile.sdk.payloads

import com.selviren.mobile.sdk.payload.SdkPayload
import com.selviren.mobile.sdk.checkout.phase.CheckoutPhase
import com.selviren.mobile.sdk.core.util.toJsonArray

data class PaymentErrorPayload(
    val action: CheckoutPhase?,
    val invalidFields: List<*>?,
    val isFatal: Boolean?,
    val isPublic: Boolean?
) : SdkPayload {

    /**
     * This is declared in the body, so it plays no part in equality or copy.
     */
    val type: String = "paymentsError"

    override val parameters: Map<String, String?>
        get() {
            // invalidFields goes through toJsonArray and then toString, so the whole list arrives
            // as one string. A null list gives a null value, not a missing key.
            return mapOf(
                "action" to action?.name,
                "invalidFields" to invalidFields?.toJsonArray()?.toString(),
                "isFatal" to isFatal?.toString(),
                "isPublic" to isPublic?.toString()
            )
        }

    override val componentName: String
        get() {
            return type
        }

    companion object Factory {

        fun create(
            action: CheckoutPhase?,
            invalidFields: List<*>?,
            isFatal: Boolean?,
            isPublic: Boolean?
        ): PaymentErrorPayload {
            return PaymentErrorPayload(action, invalidFields, isFatal, isPublic)
        }
    }
}
