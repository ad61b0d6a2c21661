/*
 * Handles the "openExternalBrowser" request from the web view. It passes the URL from the message
 * parameters to nativeFunctionsController.shouldOverrideUrl and replies with that call's Boolean
 * result. The reply echoes the request's sender and messageId and includes the URL.
 */
package com.selviren.mobile.sdk.core.natives.delegates

import com.selviren.mobile.sdk.core.communication.WebViewMessage
import com.selviren.mobile.sdk.core.communication.parameters.getUrl
import com.selviren.mobile.sdk.analytics.logging.SdkComponent
import com.selviren.mobile.sdk.core.logging.error
import com.selviren.mobile.sdk.core.natives.NativeComponent
import com.selviren.mobile.sdk.core.natives.WebViewMessageHandler
import com.selviren.mobile.sdk.core.util.WeakReferenceDelegate

/**
 * Delegate to handle external browser related operation, like opening external links.
 */
internal class ExternalBrowserDelegate : WebViewMessageHandler, SdkComponent {

    /**
     * Null until a parent is assigned.
     */
    override var parentComponent: SdkComponent? by WeakReferenceDelegate()

    private fun sendBrowserResponse(
        success: Boolean,
        url: String?,
        message: WebViewMessage,
        nativeFunctionsController: NativeComponent
    ) {
        // success.toString() yields "true" or "false", the same strings the external app replies
        // use.
        val response = WebViewMessage(
            action = ACTION_RESPONSE,
            target = nativeFunctionsController.targetName,
            sender = message.sender,
            messageId = message.messageId,
            params = mapOf("success" to success.toString(), "url" to url)
        )

        nativeFunctionsController.sendMessage(response)
    }

    override fun handleMessage(message: WebViewMessage, nativeFunctionsController: NativeComponent) {
        // handleMessage repeats the canHandle check itself, so a wrongly routed message is logged
        // and dropped without a reply.
        if (!canHandle(message)) {
            error(this, message = "handleMessage: Can only handle \"openExternalBrowser\" message")
            return
        }
        val params = message.params

        // The URL may be null when the parameter is absent. It is still passed to
        // shouldOverrideUrl and echoed in the reply unchanged.
        val url = getUrl(params)

        val success: Boolean = nativeFunctionsController.shouldOverrideUrl(url)
        sendBrowserResponse(success, url, message, nativeFunctionsController)
    }

    override fun canHandle(message: WebViewMessage): Boolean {
        return when (message.action) {
            ACTION_OPEN -> true
            else -> false
        }
    }

    companion object {
        private const val ACTION_OPEN = "openExternalBrowser"
        private const val ACTION_RESPONSE = "openExternalBrowserResponse"
    }
}
