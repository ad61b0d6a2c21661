/*
 * Builds the WebViewMessage objects that ask the web wrapper to initialize, load or authorize a
 * payment session. Each public builder fills a string map with an actionType and its parameters,
 * then hands it to toComponentMessage. That method addresses it from Native to
 * KlarnaPaymentsWrapper with a fresh message id. Load and authorize send session data twice, once
 * Base64-encoded and once raw.
 */
package com.selviren.mobile.sdk.messages

import com.selviren.mobile.sdk.core.analytics.event.createLogEvent
import com.selviren.mobile.sdk.core.communication.WebViewMessage
import com.selviren.mobile.sdk.analytics.logging.SdkComponent
import com.selviren.mobile.sdk.core.di.logEvent
import com.selviren.mobile.sdk.core.util.encoding.encodeBase64

internal abstract class KlarnaPaymentsMessages {

    companion object {

        /**
         * Every message shares the same action name, sender and receiver; only the values map
         * tells the operations apart.
         */
        private fun toComponentMessage(values: Map<String, String>): WebViewMessage {
            return WebViewMessage("actionToComponent", "Native", "KlarnaPaymentsWrapper", WebViewMessage.newMessageId(), values)
        }

        /**
         * Returns null both for absent input and for an encoding failure, so callers cannot tell
         * the two apart. A failure is printed and also logged through the given component.
         */
        private fun parseSessionData(component: SdkComponent?, sessionData: String?): String? {
            var sessionDataParsed: String? = null
            if(sessionData != null) {
                 sessionDataParsed = try {
                    encodeBase64(sessionData)
                } catch (e: Throwable){
                    e.printStackTrace()
                    component.logEvent(createLogEvent("failedToParseSessionData", "Failed to parse session data ${e.message}"))
                    null
                }
            }
            return sessionDataParsed
        }

        fun createInitializeMessage(clientToken: String, returnUrl: String): WebViewMessage {
            return toComponentMessage(
                mapOf<String, String>(
                    "actionType" to "initialize",
                    "clientToken" to clientToken,
                    "returnUrl" to returnUrl
                )
            )
        }

        fun createLoadMessage(component: SdkComponent?, category: String, sessionData: String?): WebViewMessage {
            val sessionDataParsed: String? = parseSessionData(component, sessionData)
            return toComponentMessage(
                mapOf<String, String>(
                    "actionType" to "load",
                    "paymentMethodCategories" to category,
                    "sessionData" to (sessionDataParsed ?: "null"),
                    "sessionDataString" to (sessionData ?: "null")
                )
            )
        }

        fun createAuthorizeMessage(
            component: SdkComponent?,
            category: String,
            sessionData: String?,
            autoFinalize: Boolean,
        ): WebViewMessage {
            val sessionDataParsed: String? = parseSessionData(component, sessionData)
            return toComponentMessage(
                mapOf<String, String>(
                    "actionType" to "authorize",
                    "paymentMethodCategories" to category,
                    "sessionData" to (sessionDataParsed ?: "null"),
                    "sessionDataString" to (sessionData ?: "null"),
                    "autoFinalize" to autoFinalize.toString()
                )
            )
        }
    }

}
