/*
 * Handles web view requests to show or hide the internal browser through the native functions
 * controller, answering the sender with success or failure responses. A show request is refused
 * when a browser opened by a different sender is already showing. Otherwise the sender is recorded
 * as the browser's source, so that a later hide request succeeds only for that same sender. Every
 * show or hide request also logs an analytics event whose browser id comes from the
 * "internal-browser" feature version, whatever the outcome of the request.
 */
package com.selviren.mobile.sdk.core.natives.delegates

import com.selviren.mobile.sdk.core.analytics.AnalyticsManager.AnalyticsEvent
import com.selviren.mobile.sdk.payload.InternalBrowserPayload
import com.selviren.mobile.sdk.core.communication.ParamsExtractor
import com.selviren.mobile.sdk.core.communication.WebViewMessage
import com.selviren.mobile.sdk.analytics.logging.SdkComponent
import com.selviren.mobile.sdk.core.di.createEventBuilder
import com.selviren.mobile.sdk.core.di.createTaggedBuilder
import com.selviren.mobile.sdk.core.di.logEvent
import com.selviren.mobile.sdk.core.logging.trace
import com.selviren.mobile.sdk.core.natives.NativeFunctionsController
import com.selviren.mobile.sdk.core.natives.WebViewMessageHandler
import com.selviren.mobile.sdk.core.util.WeakReferenceDelegate

/**
 * A [WebViewMessageHandler] for processing "showInternalBrowser" and "hideInternalBrowser" actions.
 *
 * @property parentComponent - value used to pass persistent analytics values.
 *
 * @see [WebViewMessageHandler]
 */
internal class InternalBrowserDelegate : WebViewMessageHandler, SdkComponent {

    /**
     * Created without an initial value, so any parent component must be assigned after
     * construction.
     */
    override var parentComponent: SdkComponent? by WeakReferenceDelegate()

    /**
     * Close the internal browser if it was opened by the sender of the message,
     * otherwise respond to the sender with a failure.
     */
    private fun hideInternalBrowser(message: WebViewMessage, nativeFunctionsController: NativeFunctionsController) {
        // browserUrl holds the sender recorded by loadBrowserSource when the browser was shown, so
        // only the component that opened the browser can close it.
        if (nativeFunctionsController.browserUrl == message.sender) {
            nativeFunctionsController.closeBrowser()
        } else {
            // A refused hide gets a failure reply with "source" set to "component". A successful
            // close sends no reply from here.
            val response = WebViewMessage(
                "hideInternalBrowserResponse", nativeFunctionsController.sender,
                message.sender, message.messageId,
                mapOf("success" to "false", "source" to "component")
            )
            nativeFunctionsController.sendMessage(response)
        }
    }

    /**
     * Show the internal browser if the current [WebViewMessage] has a url associated with it.
     *
     * If an internal browser is already showing for another source, respond to the sender
     * with a failure instead of showing a new one.
     */
    private fun showInternalBrowser(message: WebViewMessage, nativeFunctionsController: NativeFunctionsController) {
        if (nativeFunctionsController.isBrowserShowing()) {
            val previousBrowserSource = nativeFunctionsController.browserUrl

            val error = "Tried to show a internal browser while another one is already showing." +
                " Previous source ${previousBrowserSource}" +
                " new source ${message.sender}"

            logEvent(
                createTaggedBuilder(
                    "tryingToOpenInAppBrowserTwice", error
                ).withMessage(message)
            )

            trace("InternalBrowserDelegate showBrowser: $error")

            // If the same sender asks again, execution falls through and the browser is opened
            // again with a success reply. For example, with a browser open for A, a request from B
            // is refused, while a repeat request from A proceeds.
            if (previousBrowserSource != message.sender) {
                trace("InternalBrowserDelegate showBrowser: Wrong source, ${message.sender} != $previousBrowserSource")
                val responseToCurrent = WebViewMessage(
                    "showInternalBrowserResponse", nativeFunctionsController.targetName,
                    message.sender, message.messageId,
                    mapOf("success" to "false")
                )

                nativeFunctionsController.sendMessage(responseToCurrent)
                return
            }
        }

        // When no URL can be extracted, only a trace is written and the sender receives no
        // response.
        val klarnaBrowserUrl = ParamsExtractor.getUrl(message.params)
        if (klarnaBrowserUrl != null) {
            // The sender is recorded before opening, which is what the later hide check compares
            // against.
            nativeFunctionsController.loadBrowserSource(message.sender)
            nativeFunctionsController.openBrowser(message)

            val response = WebViewMessage(
                "showInternalBrowserResponse", nativeFunctionsController.targetName,
                message.sender, message.messageId,
                mapOf("success" to "true")
            )
            nativeFunctionsController.sendMessage(response)
        } else {
            trace("InternalBrowserDelegate showBrowser: Failed to get url from params in message")
        }
    }

    override fun handleMessage(message: WebViewMessage, nativeFunctionsController: NativeFunctionsController) {
        when (message.action) {
            "showInternalBrowser" -> {
                showInternalBrowser(message, nativeFunctionsController)

                // A feature version of 2 gives "internal-v2". A missing features manager or a null
                // version gives "internal-v1".
                val browserId = apiFeaturesManager?.getFeatureVersion("internal-browser")
                    ?.let { "internal-v${it}" }
                    ?: "internal-v1"

                // Logged after every show request, including refused ones and ones with no URL.
                logEvent(createEventBuilder(AnalyticsEvent.OPEN_INTERNAL_BROWSER)
                    .withPayload(InternalBrowserPayload.create(id = browserId))
                    .withMessage(message)
                )
            }
            "hideInternalBrowser" -> {
                hideInternalBrowser(message, nativeFunctionsController)

                val browserId = apiFeaturesManager?.getFeatureVersion("internal-browser")
                    ?.let { "internal-v${it}" }
                    ?: "internal-v1"

                // The close event always reports reason "other" and is logged even when the hide
                // was refused.
                logEvent(createEventBuilder(AnalyticsEvent.CLOSE_INTERNAL_BROWSER)
                    .withPayload(InternalBrowserPayload.create(id = browserId, reason = "other"))
                    .withMessage(message)
                )
            }
            else -> {
                // canHandle admits only the two actions above, so this branch runs only when
                // handleMessage is called without that check.
                trace("InternalBrowserDelegate handleMessage: Failed to handle message, got unexpected message action ${message.action}")
            }
        }
    }

    override fun canHandle(message: WebViewMessage): Boolean {
        return message.action == "showInternalBrowser" || message.action == "hideInternalBrowser"
    }
}
