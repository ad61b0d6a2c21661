/*
 * Turns a web view message into an SDK payload named actionToNative. The message's action, sender,
 * receiver and id go under fixed keys, and each of its params follows under its own key.
 */
package com.selviren.mobile.sdk.messaging.payload.component

import com.selviren.mobile.sdk.core.communication.WebViewMessage
import com.selviren.mobile.sdk.payload.SdkPayload
import com.selviren.mobile.sdk.internal.utils.strings.convertCharsetOrSelf

data class DeliverActionToNativeEventPayload(val message: WebViewMessage) : SdkPayload {

    override val componentName: String = payloadName

    override val parameters: Map<String, String?>
        get() {
            val parameters = mutableMapOf<String, String?>(
                "action" to message.action,
                "sender" to message.sender,
                "receiver" to message.receiver,
                "id" to message.messageId
            )

            // Each message parameter is added with a "param-" prefix, its value cut to 30 characters
            for ((k, v) in message.params) {
                // Null values stay null. Other values pass through the charset helper and keep at
                // most their first 30 characters, so a 45-character value is sent as its first 30.
                parameters["param-$k"] = v?.convertCharsetOrSelf()?.take(30)
            }

            return parameters
        }

    companion object {
        private const val payloadName = "actionToNative"
    }
}
