package com.selviren.mobile.sdk.core.natives.delegates

import com.selviren.mobile.sdk.core.communication.WebViewMessage
import com.selviren.mobile.sdk.analytics.logging.SdkComponent
import com.selviren.mobile.sdk.core.log.error
import com.selviren.mobile.sdk.core.natives.NativeComponent
import com.selviren.mobile.sdk.core.natives.WebViewMessageHandler
import com.selviren.mobile.sdk.core.util.WeakReferenceDelegate

/**
 * Answers the web view's getApiFeatures message by passing it and the native controller to
 * apiFeaturesManager. When that is null, it only logs an error and sends nothing back from this
 * method.
 */
class ApiFeaturesDelegate : WebViewMessageHandler, SdkComponent {

    override var parentComponent: SdkComponent? by WeakReferenceDelegate()

    override fun canHandle(message: WebViewMessage): Boolean {
        return message.action == "getApiFeatures"
    }

    override fun handleMessage(
        message: WebViewMessage,
        nativeFunctionsController: NativeComponent
    ) {
        // The action is checked again, so a call made without canHandle still ignores every other
        // action.
        if (message.action == "getApiFeatures") {
            (apiFeaturesManager)?.handleMessage(message, nativeFunctionsController)
                ?: run {
                    val errorMessage = "ApiFeaturesDelegate: " +
                            "Failed to get API features. " +
                            "Error: Missing API features manager"
                    error(errorMessage)
                }
        }
    }
}
