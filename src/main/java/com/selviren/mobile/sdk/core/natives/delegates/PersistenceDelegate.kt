/*
 * Serves key-value storage requests from a web view: getData reads through
 * NativeComponent.loadValue and putData writes through storeValue. Both paths take the key from
 * the message params. When the key is present, sendStorageResponse replies to the sender with
 * getDataResponse or putDataResponse carrying the same messageId. A missing key only logs an
 * error, so the sender gets no reply.
 */
package com.selviren.mobile.sdk.core.natives.delegates

import com.selviren.mobile.sdk.core.communication.WebViewMessage
import com.selviren.mobile.sdk.core.communication.parameters.getKey
import com.selviren.mobile.sdk.core.communication.parameters.getValue
import com.selviren.mobile.sdk.analytics.logging.SdkComponent
import com.selviren.mobile.sdk.core.log.error
import com.selviren.mobile.sdk.core.natives.NativeComponent
import com.selviren.mobile.sdk.core.natives.WebViewMessageHandler
import com.selviren.mobile.sdk.core.util.WeakReferenceDelegate

internal class PersistenceDelegate : WebViewMessageHandler, SdkComponent {

    override var parentComponent: SdkComponent? by WeakReferenceDelegate()

    private fun handleGetData(message: WebViewMessage, nativeFunctionsController: NativeComponent) {
        val key = message.params.getKey()
        if (key == null) {
            error(
                "PersistenceDelegate: getStoredData: Missing key field in message."
            )
        } else {
            // Whatever loadValue returns, including null, is passed on to the reply unchanged.
            val storedValue = nativeFunctionsController.loadValue(key)

            sendStorageResponse(key, storedValue, "getDataResponse", message, nativeFunctionsController)
        }
    }

    private fun handlePutData(message: WebViewMessage, nativeFunctionsController: NativeComponent) {
        val key = message.params.getKey()
        if (key == null) {
            error(
                "PersistenceDelegate: putStoredData: Missing key field in message."
            )
        } else {
            val value = message.params.getValue()
            // The reply carries what storeValue returns, not the value read from the request.
            val storedValue = nativeFunctionsController.storeValue(key, value)

            sendStorageResponse(key, storedValue, "putDataResponse", message, nativeFunctionsController)
        }
    }

    private fun sendStorageResponse(
        key: String,
        value: String?,
        action: String,
        message: WebViewMessage,
        nativeFunctionsController: NativeComponent
    ) {
        // The key is always echoed back. A value entry is added only when it is non-null; for
        // example, key "a" with a null value gives params {key=a} with no value entry.
        val params = mutableMapOf("key" to key)
        if (value != null) {
            params["value"] = value
        }
        nativeFunctionsController.sendMessage(
            WebViewMessage(
                action,
                nativeFunctionsController.getTargetName(),
                message.sender,
                message.messageId,
                params
            )
        )
    }

    override fun handleMessage(message: WebViewMessage, nativeFunctionsController: NativeComponent) {
        // Any action other than putData or getData is ignored without a reply, although canHandle
        // only admits these two.
        when (message.action) {
            "putData" -> handlePutData(message, nativeFunctionsController)
            "getData" -> handleGetData(message, nativeFunctionsController)
        }
    }

    override fun canHandle(message: WebViewMessage): Boolean {
        return when (message.action) {
            "putData" -> true
            "getData" -> true
            else -> false
        }
    }
}
