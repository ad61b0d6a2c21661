/*
 * Routes fullscreen web view messages to the native controller: canHandle accepts five action
 * names and handleMessage dispatches each one to a private handler. Show and hide requests ask the
 * controller to act, set or clear the fullscreen source, then reply to the sender with the same
 * messageId and a "success" string. Load and resize requests check their params first; when a
 * required value is missing they only log an error and send no reply. The class keeps no state of
 * its own apart from its parent component reference.
 */
package com.selviren.mobile.sdk.core.natives.delegates

import com.selviren.mobile.sdk.core.communication.WebViewMessage
import com.selviren.mobile.sdk.core.communication.parameters.getBackground
import com.selviren.mobile.sdk.core.communication.parameters.getCanDismiss
import com.selviren.mobile.sdk.core.communication.parameters.getCanScroll
import com.selviren.mobile.sdk.core.communication.parameters.getHeight
import com.selviren.mobile.sdk.core.communication.parameters.getHtml
import com.selviren.mobile.sdk.core.communication.parameters.getInitialHeight
import com.selviren.mobile.sdk.core.communication.parameters.getPlacement
import com.selviren.mobile.sdk.core.communication.parameters.getUrl
import com.selviren.mobile.sdk.analytics.logging.SdkComponent
import com.selviren.mobile.sdk.core.log.error
import com.selviren.mobile.sdk.core.natives.NativeComponent
import com.selviren.mobile.sdk.core.natives.WebViewMessageHandler
import com.selviren.mobile.sdk.core.natives.fullscreen.FullscreenConfig
import com.selviren.mobile.sdk.core.util.WeakReferenceDelegate

/**
 * A WebViewMessageHandler to manage showing fullscreen experiences.
 */
internal class FullscreenDelegate : WebViewMessageHandler, SdkComponent {

    override var parentComponent: SdkComponent? by WeakReferenceDelegate()

    /**
     * Replies with "fullscreenHideResponse" whatever the outcome; the success param is the string
     * "true" or "false", not a boolean.
     */
    private fun hideFullscreen(message: WebViewMessage, nativeFunctionsController: NativeComponent) {
        val isHidden = nativeFunctionsController.hideSeparateFullscreen()
        val hideResponseMessage = WebViewMessage(
            action = "fullscreenHideResponse",
            target = nativeFunctionsController.getTargetName(),
            sender = message.sender,
            messageId = message.messageId,
            params = mapOf("success" to if (isHidden) "true" else "false")
        )
        // The source is cleared only after a successful hide, and before the reply goes out; a
        // failed hide leaves the recorded source untouched.
        if (isHidden) nativeFunctionsController.loadFullscreenSource(null)
        nativeFunctionsController.sendMessage(hideResponseMessage)
    }

    private fun loadHtml(message: WebViewMessage, nativeFunctionsController: NativeComponent) {
        val html = message.params.getHtml()
        val mimeType = message.params.getUrl()
        // Both values must be present; if either is missing nothing is shown, no response is sent,
        // and only an error is logged.
        if (html != null && mimeType != null) {
            nativeFunctionsController.showFullscreenHtml(html, mimeType)
        } else {
            val errorMessage = "loadHtmlIntoWebView: Failed to read html and/or url from params in message"
            this.error(errorMessage)
        }
    }

    private fun loadUrl(message: WebViewMessage, nativeFunctionsController: NativeComponent) {
        val url = message.params.getUrl()
        if (url != null) {
            nativeFunctionsController.reloadSeparateFullscreen(url)
        } else {
            val errorMessage = "loadUrlIntoWebView: Failed to read url from params in message"
            this.error(errorMessage)
        }
    }

    private fun resizeFullscreen(message: WebViewMessage, nativeFunctionsController: NativeComponent) {
        // The controller gets the first chance at a heightChanged message; the height is read and
        // applied only when tryHandleFullscreenMessage returns true, otherwise the method returns
        // without logging.
        if (!nativeFunctionsController.tryHandleFullscreenMessage(message)) return
        val height = message.params.getHeight()
        if (height == null) {
            val errorMessage = "resizeFullscreen: Incorrect or missing height param in message."
            this.error(errorMessage)
            return
        }
        nativeFunctionsController.changeFullscreenHeight(height)
    }

    private fun showFullscreen(message: WebViewMessage, nativeFunctionsController: NativeComponent) {
        // The also block runs only on the fallback path, so the error is logged only when
        // placement is absent; the show still goes ahead with the fallback value.
        val placement = message.params.getPlacement() ?: "".also {
            val errorMessage = "showFullscreen: Failed to read placement value from message"
            this.error(errorMessage)
        }
        val initialHeight = message.params.getInitialHeight()
        // Background falls back to "darken" when absent; initialHeight, canScroll and canDismiss
        // are passed into the config exactly as read.
        val background = message.params.getBackground() ?: "darken"
        val canScroll = message.params.getCanScroll()
        val canDismiss = message.params.getCanDismiss()
        val config = FullscreenConfig(placement, initialHeight, background, canScroll, canDismiss)
        val shown = nativeFunctionsController.showFullscreen(config)
        val showResponseMessage = WebViewMessage(
            action = "fullscreenShowResponse",
            target = nativeFunctionsController.getTargetName(),
            sender = message.sender,
            messageId = message.messageId,
            params = mapOf("success" to (if (shown) "true" else "false"))
        )
        // The requesting sender becomes the fullscreen source only when the show succeeded, which
        // is the counterpart of the null reset in hideFullscreen.
        if (shown) nativeFunctionsController.loadFullscreenSource(message.sender)
        nativeFunctionsController.sendMessage(showResponseMessage)
    }

    /**
     * Unlisted actions are ignored silently; this list must stay in step with canHandle, which
     * accepts exactly these five names.
     */
    override fun handleMessage(message: WebViewMessage, nativeFunctionsController: NativeComponent) {
        when (message.action) {
            "fullscreenLoadHtml" -> loadHtml(message, nativeFunctionsController)
            "fullscreenLoadUrl" -> loadUrl(message, nativeFunctionsController)
            "fullscreenHide" -> hideFullscreen(message, nativeFunctionsController)
            "fullscreenShow" -> showFullscreen(message, nativeFunctionsController)
            "heightChanged" -> resizeFullscreen(message, nativeFunctionsController)
        }
    }

    override fun canHandle(message: WebViewMessage): Boolean {
        return when (message.action) {
            "fullscreenLoadHtml" -> true
            "fullscreenLoadUrl" -> true
            "fullscreenHide" -> true
            "fullscreenShow" -> true
            "heightChanged" -> true
            else -> false
        }
    }
}
