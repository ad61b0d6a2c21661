/*
 * Turns one payment action into a payload. It holds a checkout phase and nine optional values, and
 * parameters flattens them into a string map under fixed keys. componentName returns the fixed
 * type string. Factory.create needs only the phase, because every other argument defaults to null.
 */
package com.selviren.mobile.sdk.payloads

import com.selviren.mobile.sdk.payload.SdkPayload
import com.selviren.mobile.sdk.checkout.phase.CheckoutPhase

data class PaymentActionPayload(
    val action: CheckoutPhase?,
    val sessionId: String?,
    val merchantName: String?,
    val purchaseCountry: String?,
    val sessionData: String?,
    val autoFinalize: Boolean?,
    val authToken: String?,
    val showForm: Boolean?,
    val approved: Boolean?,
    val finalizeRequired: Boolean?
) : SdkPayload {

    /**
     * This is declared in the class body, so equals, hashCode, copy and toString of the data class
     * ignore it.
     */
    val type: String = "payments"

    /**
     * The map is rebuilt on every read. A null field stays as a null value under its key, so the
     * key is never dropped. Booleans become "true" or "false", and the phase is sent by its name.
     */
    override val parameters: Map<String, String?>
        get() {
            return mapOf(
                "action" to action?.name,
                "sessionId" to sessionId,
                "merchantName" to merchantName,
                "purchaseCountry" to purchaseCountry,
                "sessionData" to sessionData,
                "autoFinalize" to autoFinalize?.toString(),
                "authToken" to authToken,
                "showForm" to showForm?.toString(),
                "approved" to approved?.toString(),
                "finalizeRequired" to finalizeRequired?.toString()
            )
        }

    override val componentName: String
        get() {
            return type
        }

    companion object Factory {

        /**
         * action has no default, so create(phase) gives a payload whose other nine parameter
         * entries are null.
         */
        fun create(
            action: CheckoutPhase?,
            sessionId: String? = null,
            merchantName: String? = null,
            purchaseCountry: String? = null,
            sessionData: String? = null,
            autoFinalize: Boolean? = null,
            authToken: String? = null,
            showForm: Boolean? = null,
            approved: Boolean? = null,
            finalizeRequired: Boolean? = null
        ): PaymentActionPayload {
            return PaymentActionPayload(
                action, sessionId, merchantName, purchaseCountry, sessionData,
                autoFinalize, authToken, showForm, approved, finalizeRequired
            )
        }
    }
}
