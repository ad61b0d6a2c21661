/*
 * Turns a "focusScroll" message from the web view into a call that updates the fullscreen bounds
 * on nativeFunctionsController. It first parses four integer coordinates and an animation flag
 * from the message parameters. Nothing is sent back to the web view.
 */
package com.selviren.mobile.sdk.core.natives.delegates

import com.selviren.mobile.sdk.core.communication.WebViewMessage
import com.selviren.mobile.sdk.analytics.logging.SdkComponent
import com.selviren.mobile.sdk.core.logging.error
import com.selviren.mobile.sdk.core.natives.NativeComponent
import com.selviren.mobile.sdk.core.natives.WebViewMessageHandler
import com.selviren.mobile.sdk.core.util.WeakReferenceDelegate

/**
 * Delegate for handling "focusScroll" messages.
 */
internal class FocusScrollDelegate : WebViewMessageHandler, SdkComponent {

    override var parentComponent: SdkComponent? by WeakReferenceDelegate()

    /**
     * No action check happens here, so any message passed in is parsed as a focusScroll request.
     */
    override fun handleMessage(message: WebViewMessage, nativeFunctionsController: NativeComponent) {
        // Each value must parse as a whole number; "10.5", an empty string or a missing key yields
        // null. For example, top "10", left "0", width "320", height "480" and no animated key
        // become updateFullscreenBounds(10, 0, 320, 480, false).
        val top = message.params["top"]?.toIntOrNull()
        val left = message.params["left"]?.toIntOrNull()
        val width = message.params["width"]?.toIntOrNull()
        val height = message.params["height"]?.toIntOrNull()
        // Only the exact string "true" enables animation; "TRUE" or "1" do not.
        val animated = message.params["animated"] == "true"

        if (top != null && left != null && width != null && height != null) {
            nativeFunctionsController.updateFullscreenBounds(top, left, width, height, animated)
        } else {
            error(this, "Invalid params. \"top\", \"left\", \"width\" and \"height\" are required.")
        }
    }

    override fun canHandle(message: WebViewMessage): Boolean {
        return message.action == ACTION_FOCUS_SCROLL
    }

    companion object {
        private const val ACTION_FOCUS_SCROLL = "focusScroll"
    }
}
