/*
 * Routes moving-fullscreen messages from a web view to a NativeComponent. handleMessage first
 * serves heightChanged when the constructor flag allows it. It then runs three guards in a fixed
 * order: a message queue controller is present, the sender created the fullscreen, and the action
 * is valid for the current state. Any failed guard logs an error and answers the sender with
 * success false. A message that passes every guard is dispatched on the controller's
 * fullscreenState to one of four open per-state hooks, which subclasses can override, while
 * sendResponse derives the reply action name from the request action.
 */
package com.selviren.mobile.sdk.core.natives.delegates

import com.selviren.mobile.sdk.core.communication.WebViewMessage
import com.selviren.mobile.sdk.core.communication.parameters.getHeight
import com.selviren.mobile.sdk.analytics.logging.SdkComponent
import com.selviren.mobile.sdk.core.log.error
import com.selviren.mobile.sdk.core.natives.NativeComponent
import com.selviren.mobile.sdk.core.natives.WebViewMessageHandler
import com.selviren.mobile.sdk.core.natives.fullscreen.MovingFullscreenState
import com.selviren.mobile.sdk.core.util.WeakReferenceDelegate

/**
 * A delegate to handle moving fullscreen messages.
 *
 * @param handleHeightChange Whether to handle the height change message.
 */
internal open class MovingFullscreenDelegate(private val handleHeightChange: Boolean) :
    WebViewMessageHandler, SdkComponent {

    override var parentComponent: SdkComponent? by WeakReferenceDelegate()

    override fun handleMessage(message: WebViewMessage, nativeFunctionsController: NativeComponent) {
        // Neither branch of heightChanged sends a reply. When the flag is false, heightChanged is
        // not consumed here and falls through to the guards below; sendResponse then maps it to
        // null, so nothing is sent.
        if (handleHeightChange && message.action == "heightChanged") {
            val height = message.params.getHeight()
            if (height != null) {
                nativeFunctionsController.updateFullscreenHeight(height.toFloat())
            } else {
                // A missing height is only logged; the sender receives no reply.
                error("MovingFullscreenDelegate: Failed to change height. Error: Missing height value")
            }
            return
        }

        // The remaining messages need a fullscreen message queue controller.
        if (!nativeFunctionsController.hasMessageQueueController) {
            error("MovingFullscreenDelegate: Missing message queue controller for fullscreen.")
            // The reply reuses the request's messageId so the sender can match the failure to its
            // request.
            sendResponse(false, message, nativeFunctionsController)
            return
        }

        // Prevent impersonation by checking if the component is the one that created the fullscreen
        if (!nativeFunctionsController.handlesFullscreenMessage(message)) {
            // This runs before the state check, so a message from a component other than the
            // creator is refused whatever the state.
            error(
                "MovingFullscreenDelegate: Moving fullscreen message was sent from a different component " +
                    "than the creator."
            )
            sendResponse(false, message, nativeFunctionsController)
            return
        }

        // Prevent invalid actions for the current state of the fullscreen
        if (!nativeFunctionsController.canHandleMessage(message)) {
            error(
                "MovingFullscreenDelegate: Invalid moving fullscreen message with action ${message.action} " +
                    "was sent when fullscreen is in state ${nativeFunctionsController.fullscreenState}."
            )
            sendResponse(false, message, nativeFunctionsController)
            return
        }

        // Delegate the handling of the message to the respective state of the fullscreen
        when (nativeFunctionsController.fullscreenState) {
            MovingFullscreenState.Gone -> onGone(message, nativeFunctionsController)
            MovingFullscreenState.ReplacedWebView -> onReplacedWebView(message, nativeFunctionsController)
            MovingFullscreenState.PresentingFullscreen -> onPresentingFullscreen(message, nativeFunctionsController)
            MovingFullscreenState.ReplacedOverlay -> onReplacedOverlay(message, nativeFunctionsController)
            else -> {}
        }
    }

    /**
     * The four fullscreen actions are always accepted; heightChanged is accepted only when the
     * constructor flag is set.
     */
    override fun canHandle(message: WebViewMessage): Boolean {
        return when (message.action) {
            "fullscreenReplaceOverlay",
            "fullscreenRestoreWebView",
            "fullscreenReplaceWebView",
            "fullscreenMoveWebView",
            -> true
            "heightChanged" -> handleHeightChange
            else -> false
        }
    }

    /**
     * @return If the delegate is handling height change messages.
     */
    fun isHeightChangeEnabled(): Boolean {
        return handleHeightChange
    }

    /**
     * In Gone, a source is loaded using the sender's name before the message is forwarded, so
     * loading always comes first.
     */
    internal open fun onGone(message: WebViewMessage, nativeFunctionsController: NativeComponent) {
        nativeFunctionsController.loadFullscreenSource(message.sender)
        nativeFunctionsController.sendFullscreenMessage(message)
    }

    /**
     * The cast gives the null the type String? for overload resolution; the source is cleared
     * before the message is forwarded.
     */
    internal open fun onReplacedOverlay(message: WebViewMessage, nativeFunctionsController: NativeComponent) {
        nativeFunctionsController.loadFullscreenSource(null as String?)
        nativeFunctionsController.sendFullscreenMessage(message)
    }

    internal open fun onPresentingFullscreen(message: WebViewMessage, nativeFunctionsController: NativeComponent) {
        nativeFunctionsController.sendFullscreenMessage(message)
    }

    internal open fun onReplacedWebView(message: WebViewMessage, nativeFunctionsController: NativeComponent) {
        nativeFunctionsController.sendFullscreenMessage(message)
    }

    internal open fun sendResponse(
        success: Boolean,
        message: WebViewMessage,
        nativeFunctionsController: NativeComponent
    ) {
        // For example, fullscreenMoveWebView becomes fullscreenMoveWebViewResponse, sent from
        // getTargetName() to the original sender with params success="false". Actions outside the
        // four, such as heightChanged, map to null and nothing is sent.
        val responseAction = when (message.action) {
            "fullscreenReplaceOverlay" -> "fullscreenReplaceOverlayResponse"
            "fullscreenRestoreWebView" -> "fullscreenRestoreWebViewResponse"
            "fullscreenReplaceWebView" -> "fullscreenReplaceWebViewResponse"
            "fullscreenMoveWebView" -> "fullscreenMoveWebViewResponse"
            else -> null
        }
        if (responseAction != null) {
            nativeFunctionsController.sendMessage(
                WebViewMessage(
                    responseAction,
                    nativeFunctionsController.getTargetName(),
                    message.sender,
                    message.messageId,
                    mapOf(
                        "success" to success.toString()
                    )
                )
            )
        }
    }
}
