/*
 * Extends the moving fullscreen handling so that each lifecycle callback first runs the parent's
 * handling and then passes a controller flag to sendResponse. Each callback uses its own check:
 * running after a web view replacement, attached after presenting, dismissed after going away, and
 * open after an overlay replacement.
 */
package com.selviren.mobile.sdk.core.natives.delegates

import com.selviren.mobile.sdk.core.analytics.AnalyticsManager.AnalyticsEvent
import com.selviren.mobile.sdk.core.communication.WebViewMessage
import com.selviren.mobile.sdk.core.di.createEventBuilder
import com.selviren.mobile.sdk.core.di.logEvent
import com.selviren.mobile.sdk.core.natives.NativeComponent

/**
 * A [MovingFullscreenDelegate] that passes the current fullscreen state to [sendResponse]
 * after each of its events.*/
internal class HeightChangeDelegate(handleHeightChange: Boolean) : MovingFullscreenDelegate(handleHeightChange) {

    override fun onReplacedWebView(message: WebViewMessage, nativeFunctionsController: NativeComponent) {
        // The parent call comes first, so the flag is read only after the parent's handling has
        // run.
        super.onReplacedWebView(message, nativeFunctionsController)
        // A shown analytics event, tagged with the incoming message, is logged only when the
        // fullscreen is running; the response is sent either way.
        val isFullscreenAttached = nativeFunctionsController.isFullscreenRunning()
        if(isFullscreenAttached){ 
            logEvent(createEventBuilder(AnalyticsEvent.MOVING_FULLSCREEN_DIALOG_SHOWN).withWebViewMessage(message))
        }
        sendResponse(isFullscreenAttached, message, nativeFunctionsController)
    }

    override fun onPresentingFullscreen(message: WebViewMessage, nativeFunctionsController: NativeComponent) {
        super.onPresentingFullscreen(message, nativeFunctionsController)
        val isFullscreenAttached = nativeFunctionsController.isFullscreenAttached()
        sendResponse(isFullscreenAttached, message, nativeFunctionsController)
    }

    override fun onGone(message: WebViewMessage, nativeFunctionsController: NativeComponent) {
        super.onGone(message, nativeFunctionsController)
        val isFullscreenDismissed = nativeFunctionsController.isFullscreenDismissed()
        sendResponse(isFullscreenDismissed, message, nativeFunctionsController)
    }

    override fun onReplacedOverlay(message: WebViewMessage, nativeFunctionsController: NativeComponent) {
        super.onReplacedOverlay(message, nativeFunctionsController)
        // Comparing with true means that only an exact true counts as success.
        val success = nativeFunctionsController.isFullscreenOpen() == true
        sendResponse(success, message, nativeFunctionsController)
    }

}
