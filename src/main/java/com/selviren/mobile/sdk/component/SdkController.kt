/*
 * Creates and wires the collaborators for one SDK instance: a message queue, a WebView state
 * controller and a native component. Most public methods hand their work to the native component.
 * Initialization refreshes apiFeaturesManager when present and logs a controller-initialized
 * event. It then builds the state controller and native component around weak references to the
 * queue, and last starts a version check. addPrimaryWebView registers a WebView as primary-owned,
 * attaches it and logs the attach, with failures logged rather than thrown.
 */
package com.selviren.mobile.sdk.component

import android.app.Activity
import android.webkit.WebView
import com.selviren.mobile.sdk.component.analytics.AnalyticsManager.AnalyticsEvent
import com.selviren.mobile.sdk.payload.CommonSdkControllerPayload
import com.selviren.mobile.sdk.analytics.logging.SdkComponent
import com.selviren.mobile.sdk.component.di.createEventBuilder
import com.selviren.mobile.sdk.component.di.logEvent
import com.selviren.mobile.sdk.component.logging.log
import com.selviren.mobile.sdk.component.logging.logError
import com.selviren.mobile.sdk.core.util.SecureRandomHelper
import com.selviren.mobile.sdk.core.util.WeakReferenceDelegate
import com.selviren.mobile.sdk.core.communication.MessageQueueController
import com.selviren.mobile.sdk.core.communication.WebViewMessage
import com.selviren.mobile.sdk.core.natives.NativeComponent
import com.selviren.mobile.sdk.core.natives.SdkViewHolder
import com.selviren.mobile.sdk.core.natives.WebViewMessageHandler
import com.selviren.mobile.sdk.core.natives.version.SdkVersionChecker
import com.selviren.mobile.sdk.core.webview.WebViewOwnership
import com.selviren.mobile.sdk.core.webview.WebViewRegistry
import com.selviren.mobile.sdk.core.webview.WebViewStateController
import java.lang.ref.WeakReference

internal class SdkController(parentComponent: SdkComponent) : SdkComponent {


    companion object

    /**
     * The delegate holds the parent weakly, so this reads null once the parent has been collected.
     */
    override var parentComponent: SdkComponent? by WeakReferenceDelegate(parentComponent)

    /**
     * Property initializers and init run in declaration order, so this queue exists before init
     * wraps it in weak references.
     */
    private val messageBridge: MessageQueueController = MessageQueueController(this)

    /**
     * Assigned only in init, after the initialization event has been logged.
     */
    private val nativeController: NativeComponent

    private val webViewController: WebViewStateController

    private val versionManager = SdkVersionChecker(this)

    /**
     * A random UUID made once per controller and returned unchanged by getInstanceId.
     */
    private val instanceId: String = SecureRandomHelper.randomUuid().toString()

    fun reset() {
        nativeController.showSeparateFullscreenDialog()
    }

    fun addPrimaryWebView(webView: WebView, viewType: String?) {
        // Catches Throwable, so errors as well as exceptions from adding, registering or attaching
        // are logged and never reach the caller.
        try {
            // The state controller returns null when it does not add the WebView. That case falls
            // to the Elvis branch and is logged as an error.
            val webViewWrapper =
                webViewController.addWebView(webView, WebViewOwnership.PRIMARYOWNED, viewType)
            webViewWrapper?.let {
                // The wrapper is registered globally, attached to the native component and then
                // announced by an event, all only when it was created.
                WebViewRegistry.getInstance().register(webViewWrapper)

                nativeController.attachWrapper(webViewWrapper)

                val event = createEventBuilder(this, AnalyticsEvent.ATTACH_WEB_VIEW)
                    .withWebView(webView)
                logEvent(event)

                log("Added primary owned webView")
            } ?: logError("Failed to add primary owned webView. Error: Failed adding the webView to state controller")
        } catch (e: Throwable) {
            // Failures while attaching the webView are logged
            logError("Failed to add primary owned webView. Error: ${e.message}")
        }
    }

    fun handleWebViewMessage(message: WebViewMessage) {
        nativeController.sendMessage(message)
    }

    fun setComponents(components: SdkViewHolder) {
        nativeController.setComponents(components)
    }

    fun setDelegate(delegate: WebViewMessageHandler) {
        nativeController.addDelegate(delegate)
    }

    fun shouldOverrideUrl(activity: Activity, url: String): Boolean {
        return nativeController.openSandboxBrowser(activity, url)
    }

    fun getInstanceId() = instanceId

    /**
     * The new-page event is logged before the state controller is told, so the event is recorded
     * even if that update throws.
     */
    fun notifyNewPageWillLoad(webView: WebView) {
        val event = createEventBuilder(this, AnalyticsEvent.NEW_PAGE_WILL_LOAD).withWebView(webView)
        logEvent(event)
        webViewController.onNewPageWillLoad(webView)
    }

    fun createSdkError(reason: String?): Throwable? {
        return nativeController.validateReturnUrl(reason)
    }

    /**
     * The order matters here. The state controller needs the message queue, and the native
     * component needs both. parentComponent is linked before the version check starts.
     */
    init {
        apiFeaturesManager?.refresh()

        val event =
            createEventBuilder(this, AnalyticsEvent.CONTROLLER_INITIALIZED)
                .withPayload(CommonSdkControllerPayload.create(this))
        logEvent(event)

        webViewController = WebViewStateController(this, WeakReference(messageBridge))
        nativeController = NativeComponent(WeakReference(messageBridge), WeakReference(webViewController))
        nativeController.parentComponent = this
        versionManager.checkForUpdates()
    }


}
