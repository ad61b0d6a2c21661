/*
 * Flattens a WebViewMessage into a payload reported under the component name webViewMessage;
 * create copies action, sender, receiver, params and messageId from the message, and each may be
 * null.
 */
package com.selviren.mobile.sdk.payload

import com.selviren.mobile.sdk.core.communication.WebViewMessage

data class WebViewMessagePayload(
    val action: String?,
    val sender: String?,
    val receiver: String?,
    val params: Map<String, String>?,
    val id: String?
) : SdkPayload {

    private val type: String = "webViewMessage"

    override fun getParameters(): Map<String, Any?> {
        // These four keys are always present, even when their values are null.
        val map = mutableMapOf<String, Any?>(
            "action" to action,
            "sender" to sender,
            "id" to id,
            "receiver" to receiver
        )
        // Each message parameter becomes its own "param-<key>" entry
        if (!params.isNullOrEmpty()) {
            // For example, params {a=1, b=2} adds param-a=1 and param-b=2, and no params key is
            // written in that case.
            map.putAll(params.mapKeys { entry -> "param-${entry.key}" })
        } else {
            // A null or empty params map is reported as a single params entry with a null value.
            map["params"] = null
        }
        return map
    }

    override fun getComponentName(): String = type

    companion object {

        fun create(webViewMessage: WebViewMessage?): WebViewMessagePayload {

            return WebViewMessagePayload(
                action = webViewMessage?.action,
                sender = webViewMessage?.sender,
                receiver = webViewMessage?.receiver,
                params = webViewMessage?.params,
                id = webViewMessage?.messageId
            )
        }
    }
}
