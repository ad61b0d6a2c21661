/*
 * Handles two web view requests about URLs meant for other apps. "testExternalApp" checks whether
 * a URL can be resolved, and "openExternalApp" starts an ACTION_VIEW activity for it. Both read
 * the URL from the message parameters and use the application from ApplicationHolder. Both answer
 * through nativeFunctionsController with a response action that echoes the original sender and
 * messageId, so the caller can match the reply to its request. Replies are also sent when the URL
 * or application is missing and when the caught exceptions occur. Outcomes are recorded through
 * EventLogger and the debug and error logs.
 */
package com.selviren.mobile.sdk.core.natives.delegates

import android.content.ActivityNotFoundException
import android.content.Intent
import android.net.Uri
import com.selviren.mobile.sdk.api.ApplicationHolder
import com.selviren.mobile.sdk.core.analytics.AnalyticsManager.AnalyticsEvent
import com.selviren.mobile.sdk.payload.ExternalAppPayload
import com.selviren.mobile.sdk.core.communication.WebViewMessage
import com.selviren.mobile.sdk.core.communication.parameters.getUrl
import com.selviren.mobile.sdk.analytics.logging.EventLogger
import com.selviren.mobile.sdk.analytics.logging.SdkComponent
import com.selviren.mobile.sdk.core.logging.debug
import com.selviren.mobile.sdk.core.logging.error
import com.selviren.mobile.sdk.core.natives.NativeComponent
import com.selviren.mobile.sdk.core.natives.WebViewMessageHandler
import com.selviren.mobile.sdk.core.util.AvailabilityStatus
import com.selviren.mobile.sdk.core.util.IntentUtils
import com.selviren.mobile.sdk.core.util.WeakReferenceDelegate

/**
 * Delegate to handle the operations for "openExternalApp" and "testExternalApp" actions.
 */
internal class ExternalAppDelegate : WebViewMessageHandler, SdkComponent {

    /**
     * Null until a parent is assigned, because WeakReferenceDelegate is created here without an
     * initial value.
     */
    override var parentComponent: SdkComponent? by WeakReferenceDelegate()

    /**
     * Replies with success only after startActivity returns without throwing. An
     * ActivityNotFoundException, thrown when no activity accepts the intent, turns into a failure
     * reply plus two tagged analytics events: one logged here and one inside sendOpenResponse.
     */
    private fun openExternalApp(message: WebViewMessage, nativeFunctionsController: NativeComponent) {
        getUrl(message.params)?.let { url ->
            val intent = Intent(Intent.ACTION_VIEW, Uri.parse(url))
            // Starting an activity from a non-Activity context requires a new task.
            intent.flags = Intent.FLAG_ACTIVITY_NEW_TASK

            val application = ApplicationHolder.currentApplication
            // Without an application there is no Context to start the activity from, so the
            // request fails immediately with a failure reply.
            if (application == null) {
                sendOpenResponse(false, url, message, nativeFunctionsController)
                error(this, message = "openExternalApp: Missing application to open URL: $url")
                return
            }
            try {
                application.startActivity(intent)
                // The success reply goes out before the OPEN_EXTERNAL_APP analytics event is
                // logged.
                sendOpenResponse(true, url, message, nativeFunctionsController)
                EventLogger.logEvent(
                    component = this,
                    builder = EventLogger.createEventBuilder(this, AnalyticsEvent.OPEN_EXTERNAL_APP)
                        .payload(ExternalAppPayload.create(url))
                )
                debug(this, message = "openExternalApp: Opened external app with URL: $url")
            } catch (ex: ActivityNotFoundException) {
                EventLogger.logEvent(
                    component = this,
                    builder = EventLogger.createTaggedBuilder(
                        this,
                        "externalActivityNotFound",
                        "ActivityNotFoundException was thrown when trying to resolve $url to open external app."
                    ).message(message).parameter("url" to url)
                )
                sendOpenResponse(false, url, message, nativeFunctionsController)
                error(this, message = "openExternalApp: Failed to open external app with URL: $url. Error: ${ex.message}")
            }
        } ?: run {
            // When the parameters yield no URL, the reply still carries a url value of "unknown",
            // so the web side receives a complete response.
            sendOpenResponse(false, "unknown", message, nativeFunctionsController)
            error(this, message = "openExternalApp: Couldn't find URL")
        }
    }

    /**
     * Sends the result of testExternalApp back to the requester. The availability goes under
     * "available" as its identifier string, with the tested url alongside.
     */
    private fun sendTestResponse(
        availability: AvailabilityStatus,
        url: String,
        message: WebViewMessage,
        nativeFunctionsController: NativeComponent
    ) {
        val response = WebViewMessage(
            action = ACTION_TEST_RESPONSE,
            target = nativeFunctionsController.targetName,
            sender = message.sender,
            messageId = message.messageId,
            params = mapOf("available" to availability.identifier, "url" to url)
        )
        nativeFunctionsController.sendMessage(response)
    }

    /**
     * Builds the openExternalApp reply, with success encoded as the string "true" or "false". Each
     * failure reply is also logged, before it is sent, as a tagged "failedToResolveFullscreenUrl"
     * event that carries the response message.
     */
    private fun sendOpenResponse(
        success: Boolean,
        url: String,
        message: WebViewMessage,
        nativeFunctionsController: NativeComponent
    ) {
        val response = WebViewMessage(
            action = ACTION_OPEN_RESPONSE,
            target = nativeFunctionsController.targetName,
            sender = message.sender,
            messageId = message.messageId,
            params = mapOf("success" to if (success) "true" else "false", "url" to url)
        )
        if (!success) {
            EventLogger.logEvent(
                component = this,
                builder = EventLogger.createTaggedBuilder(
                    this,
                    "failedToResolveFullscreenUrl",
                    "Failed to resolve $url when overriding fullscreen url loading"
                ).message(response).parameter("url" to url)
            )
        }
        nativeFunctionsController.sendMessage(response)
    }

    /**
     * Any outcome that cannot be determined is reported as AvailabilityStatus.UNCERTAIN: no URL,
     * no application, no package manager, or any Throwable raised during the check. Otherwise the
     * status comes from IntentUtils.resolveUrl.
     */
    private fun testExternalApp(message: WebViewMessage, nativeFunctionsController: NativeComponent) {
        getUrl(message.params)?.let { url ->

            val application = ApplicationHolder.currentApplication
            if (application == null) {
                sendTestResponse(AvailabilityStatus.UNCERTAIN, url, message, nativeFunctionsController)
                error(this, message = "testExternalApp: Missing application to test URL: $url")
                return
            }

            try {
                val packageManager = application.packageManager
                if (packageManager == null) {
                    sendTestResponse(AvailabilityStatus.UNCERTAIN, url, message, nativeFunctionsController)
                    error(this, message = "testExternalApp: Lost the application context to test URL: $url")
                } else {
                    val availabilityStatus: AvailabilityStatus = IntentUtils.resolveUrl(
                        application,
                        this,
                        url,
                        null,
                        "externalAppUriSyntaxError"
                    )
                    // The status returned by IntentUtils.resolveUrl is forwarded unchanged,
                    // whichever value it is.
                    sendTestResponse(availabilityStatus, url, message, nativeFunctionsController)
                    debug(this, message = "testExternalApp: Tested URL: $url, result: $availabilityStatus")
                }
            } catch (throwable: Throwable) {
                // Because Throwable is caught, and not only Exception, errors raised while
                // resolving still produce an UNCERTAIN reply.
                sendTestResponse(AvailabilityStatus.UNCERTAIN, url, message, nativeFunctionsController)
                error(this, message = "testExternalApp: Failed to test URL: $url. Error: ${throwable.message}")
            }
        } ?: run {
            sendTestResponse(AvailabilityStatus.UNCERTAIN, "unknown", message, nativeFunctionsController)
            error(this, message = "testExternalApp: Couldn't find URL")
        }
    }

    override fun handleMessage(message: WebViewMessage, nativeFunctionsController: NativeComponent) {
        // Actions other than the two below are ignored without a reply; canHandle accepts exactly
        // these two actions.
        when (message.action) {
            ACTION_TEST -> testExternalApp(message, nativeFunctionsController)
            ACTION_OPEN -> openExternalApp(message, nativeFunctionsController)
        }
    }

    override fun canHandle(message: WebViewMessage): Boolean {
        return when (message.action) {
            ACTION_TEST -> true
            ACTION_OPEN -> true
            else -> false
        }
    }

    /**
     * Each request action has a matching response action, and the reply pairs that response name
     * with the request's original messageId.
     */
    companion object {
        private const val ACTION_TEST = "testExternalApp"
        private const val ACTION_TEST_RESPONSE = "testExternalAppResponse"
        private const val ACTION_OPEN = "openExternalApp"
        private const val ACTION_OPEN_RESPONSE = "openExternalAppResponse"
    }
}
