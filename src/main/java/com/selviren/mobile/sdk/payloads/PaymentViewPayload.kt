/*
 * Builds a payment view payload from a bridge message. The factory copies the category and the
 * availability and load state, makes a hash string for the message, and walks the context's
 * wrapper chain to find the class name of the hosting Activity. parameters then turns the six
 * values into strings under fixed keys.
 */
package com.selviren.mobile.sdk.payloads

import android.app.Activity
import android.content.Context
import android.content.ContextWrapper
import com.selviren.mobile.sdk.bridge.BridgeMessage
import com.selviren.mobile.sdk.payload.SdkPayload
import com.selviren.mobile.sdk.core.util.toHashString

data class PaymentViewPayload(
    val category: String?,
    val isAvailable: Boolean?,
    val isLoaded: Boolean?,
    val deprecated: Boolean?,
    val instanceId: String?,
    val windowClassName: String?
) : SdkPayload {

    val type: String = "paymentView"

    override val parameters: Map<String, String?>
        get() {
            return mapOf(
                "category" to category,
                "isAvailable" to isAvailable?.toString(),
                "isLoaded" to isLoaded?.toString(),
                "deprecated" to deprecated?.toString(),
                "instanceId" to instanceId,
                "windowClassName" to windowClassName
            )
        }

    override val componentName: String
        get() {
            return type
        }

    companion object Factory {

        fun create(bridgeMessage: BridgeMessage?): PaymentViewPayload {
            val category: String? = bridgeMessage?.category
            val isAvailable: Boolean? = bridgeMessage?.isAvailable()
            val isLoaded: Boolean? = bridgeMessage?.isLoaded()
            // create always sets this to false; only the constructor can pass true.
            val deprecated: Boolean = false
            val instanceId: String? = bridgeMessage?.toHashString()
            var windowClassName: String? = null
            // A null message or null context skips the search, so windowClassName stays null.
            var context: Context? = bridgeMessage?.context
            if (context != null) {
                var activity: Activity? = null
                // Unwraps the context chain until an Activity is reached
                while (context is ContextWrapper) {
                    if (context is Activity) {
                        activity = context
                        break
                    }
                    val baseContext = context.baseContext
                    // A wrapper whose base is itself would loop forever, so the walk stops here.
                    if (context == baseContext) {
                        break
                    }
                    context = baseContext
                }
                // If the chain reaches a context that is not a wrapper before any Activity,
                // activity stays null and no class name is recorded. The name is taken from the
                // runtime subclass, not from Activity itself.
                activity?.let {
                    windowClassName = it::class.java.name
                }
            }
            return PaymentViewPayload(category, isAvailable, isLoaded, deprecated, instanceId, windowClassName)
        }
    }
}
