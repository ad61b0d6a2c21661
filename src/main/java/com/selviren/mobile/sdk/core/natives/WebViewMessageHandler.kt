package com.selviren.mobile.sdk.core.natives

import com.selviren.mobile.sdk.core.communication.WebViewMessage

/**
 * Contract representing strategies for handling [WebViewMessage] dispatched by [NativeComponent]
 */
internal interface WebViewMessageHandler {

    /**
     * Whether this handler supports the target message in order to separate the logic in chain parts
     *
     * @param message [WebViewMessage]
     * @return True if this implementation can handle the target, False otherwise
     */
    fun canHandle(message: WebViewMessage): Boolean

    /**
     * Handles the given [message] with the related @param [nativeFunctionsController] instance
     *
     * @param message [WebViewMessage]
     * @param nativeFunctionsController [NativeComponent]
     */
    fun handleMessage(message: WebViewMessage, nativeFunctionsController: NativeComponent)
}
