/*
 * Handles "showSandboxedInternalBrowser" by opening the message's url in a custom tab on the
 * activity that hosts the sending web view. handleMessage logs a show event, then openInCustomTab
 * climbs from the web view's context to an Activity and asks the controller whether a sandbox
 * browser can open there. Each such request gets one "showSandboxedInternalBrowserResponse" with
 * success "true" or "false", echoing the sender and the messageId. Failures along the way are both
 * logged and sent as tagged analytics events through reportError.
 */
package com.selviren.mobile.sdk.core.natives.delegates

import android.app.Activity
import android.content.Context
import android.content.ContextWrapper
import com.selviren.mobile.sdk.core.analytics.AnalyticsManager.AnalyticsEvent
import com.selviren.mobile.sdk.payload.SandboxInternalBrowserPayload
import com.selviren.mobile.sdk.core.communication.WebViewMessage
import com.selviren.mobile.sdk.core.communication.parameters.getUrl
import com.selviren.mobile.sdk.analytics.logging.SdkComponent
import com.selviren.mobile.sdk.core.di.createEventBuilder
import com.selviren.mobile.sdk.core.di.createTaggedBuilder
import com.selviren.mobile.sdk.core.di.logEvent
import com.selviren.mobile.sdk.core.log.error
import com.selviren.mobile.sdk.core.natives.NativeComponent
import com.selviren.mobile.sdk.core.natives.WebViewMessageHandler
import com.selviren.mobile.sdk.core.util.WeakReferenceDelegate

/**
 * A WebViewMessageHandler that opens URLs in a sandboxed internal browser using custom tabs.
 */
internal class SandboxInternalBrowserDelegate : WebViewMessageHandler, SdkComponent {

    companion object {
        /**
         * Error tags for reportError: the first is for a missing url param, the second for any
         * failure to present the browser.
         */
        private const val ERROR_FAILED_TO_RESOLVE_SANDBOXED_INTERNAL_BROWSER_URL = "failedToResolveSandboxedInternalBrowserUrl"
        private const val ERROR_FAILED_TO_SHOW_SANDBOXED_INTERNAL_BROWSER = "failedToShowSandboxedInternalBrowser"
    }

    override var parentComponent: SdkComponent? by WeakReferenceDelegate()

    /**
     * Logs the description as an error and sends an analytics event tagged with the error name,
     * whose payload is built from the url, or from null when no url is given.
     */
    private fun reportError(error: String, description: String, url: String? = null) {
        this.error(description)
        logEvent(
            createTaggedBuilder(error, description)
                .withPayload(SandboxInternalBrowserPayload.create(url))
        )
    }

    /**
     * Opens the given URL in a custom tabs browser.
     */
    private fun openInCustomTab(
        message: WebViewMessage,
        nativeFunctionsController: NativeComponent,
        url: String
    ): Boolean {
        // Any throwable raised while resolving the activity or opening the browser is caught and
        // reported, so the method returns false instead of propagating it.
        try {
            // A missing wrapper and a missing web view each get their own error description
            // through the elvis run blocks.
            message.wrapper?.let { wrapper ->
                wrapper.webView?.let { webView ->
                    // Walk up the context wrappers to find the hosting activity
                    var context: Context = webView.context
                    var activity: Activity? = null
                    // Unwraps ContextWrapper layers until an Activity is found. For example, a
                    // ContextThemeWrapper around an Activity fails the check once, then its
                    // baseContext is the Activity and is taken. A context that is not a
                    // ContextWrapper ends the loop with activity still null.
                    while (context is ContextWrapper) {
                        if (context is Activity) {
                            activity = context
                            break
                        }
                        // Stops when a wrapper is its own base, which would otherwise make the
                        // loop run forever.
                        if (context == context.baseContext) break
                        context = context.baseContext
                    }
                    if (activity != null) {
                        if (nativeFunctionsController.canOpenSandboxBrowser(activity)) {
                            // Because let is inline, this return leaves openInCustomTab directly
                            // with the controller's result; a false here is not reported, but
                            // handleMessage still sends a false response.
                            return nativeFunctionsController.openSandboxBrowser(activity, url)
                        } else {
                            reportError(ERROR_FAILED_TO_SHOW_SANDBOXED_INTERNAL_BROWSER, "SandboxInternalBrowserDelegate : Custom tabs are not available via any package", url)
                        }
                    } else {
                        reportError(ERROR_FAILED_TO_SHOW_SANDBOXED_INTERNAL_BROWSER, "SandboxInternalBrowserDelegate : Activity could not be found for opening custom tabs", url)
                    }
                } ?: run {
                    reportError(ERROR_FAILED_TO_SHOW_SANDBOXED_INTERNAL_BROWSER, "SandboxInternalBrowserDelegate : WebView could not be found for opening custom tabs", url)
                }
            } ?: run {
                reportError(ERROR_FAILED_TO_SHOW_SANDBOXED_INTERNAL_BROWSER, "SandboxInternalBrowserDelegate : WebView Wrapper could not be found for opening custom tabs", url)
            }
        } catch (error: Throwable) {
            reportError(ERROR_FAILED_TO_SHOW_SANDBOXED_INTERNAL_BROWSER, "SandboxInternalBrowserDelegate : Failed to open custom tabs intent for URL: $url. Error: ${error.message}", url)
        }
        
        return false
    }


    override fun handleMessage(message: WebViewMessage, nativeFunctionsController: NativeComponent) {
        if (message.action == "showSandboxedInternalBrowser") {
            val url = message.params.getUrl()
            if (url != null) {
                logEvent(
                    createEventBuilder(AnalyticsEvent.SANDBOXED_INTERNAL_BROWSER_SHOW)
                        .withPayload(SandboxInternalBrowserPayload.create(url))
                )
                // The show event is logged before the attempt, so it is recorded even when opening
                // then fails.
                val success = openInCustomTab(message, nativeFunctionsController, url)
                if (success) {
                    val responseMessage = WebViewMessage(
                        action = "showSandboxedInternalBrowserResponse",
                        target = nativeFunctionsController.getTargetName(),
                        sender = message.sender,
                        messageId = message.messageId,
                        params = mapOf("success" to "true")
                    )
                    nativeFunctionsController.sendMessage(responseMessage)
                    // Returning here skips the failure response below; this is the only path that
                    // reports success.
                    return
                }
            } else {
                val errorMessage = "SandboxInternalBrowserDelegate: Failed to get URL from params in message for action: ${message.action}"
                this.error(errorMessage)
                // No url is passed, so the analytics payload is built from null.
                reportError(ERROR_FAILED_TO_RESOLVE_SANDBOXED_INTERNAL_BROWSER_URL, errorMessage)
            }

            // Handle the case where the sandboxed browser was not presented
            val errorResponse = WebViewMessage(
                action = "showSandboxedInternalBrowserResponse",
                target = nativeFunctionsController.getTargetName(),
                sender = message.sender,
                messageId = message.messageId,
                params = mapOf("success" to "false")
            )
            // Reached after a missing url or any failed open, so the sender still gets a reply to
            // its messageId.
            nativeFunctionsController.sendMessage(errorResponse)
        }
    }

    override fun canHandle(message: WebViewMessage): Boolean {
        return message.action == "showSandboxedInternalBrowser"
    }
}
