package com.selviren.mobile.sdk.payload

import com.selviren.mobile.sdk.core.webview.WebViewBridgeMessage
import com.selviren.mobile.sdk.core.webview.WebViewWrapper

/**
 * The data included in a bridge message.
 *
 */
data class MessageBridgePayload(
    val version: String?
) : SdkPayload {

    /**
     * Name this payload is reported under.
     */
    override fun getComponentName(): String = "messageBridge"

    override val parameters: Map<String, String?>
        get() = mapOf(
            "version" to version
        )

    internal companion object {

        // A null wrapper gives a payload with a null version.
        fun create(
            webViewWrapper: WebViewWrapper?
        ): MessageBridgePayload =
            MessageBridgePayload(
                version = webViewWrapper?.bridgeVersion
            )

        // The result always carries a null version, whatever message is passed.
        fun fromBridgeMessage(message: WebViewBridgeMessage?): MessageBridgePayload {
            // The bridge data is read, but no version is taken from it
            message?.bridgeData
            return MessageBridgePayload(
                version = null
            )
        }
    }
}
