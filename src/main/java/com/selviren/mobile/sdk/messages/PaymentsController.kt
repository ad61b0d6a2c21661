/*
 * Builds and owns the WebView that runs the payments wrapper page inside a payment view, and wires
 * it to an SdkController that dispatches bridge messages to a fixed set of delegates. Order
 * matters: managers and delegates are property initializers, then init initializes assets,
 * registers the WebView with the bridge, hands it weak references and merchant callbacks,
 * registers the delegates and creates the clients, and only then loads the wrapper from a local
 * file URL. Each incoming WebView message marks its checkout phase pending in an
 * ActionStateManager before dispatch. The controller also keeps active and available flags, and
 * logs analytics events when availability changes.
 */
package com.selviren.mobile.sdk.messages

import android.net.Uri
import android.view.View
import android.webkit.WebView
import android.widget.FrameLayout
import com.selviren.mobile.DebugManager
import com.selviren.mobile.sdk.api.ApplicationHolder
import com.selviren.mobile.sdk.api.KlarnaResourceEndpoint
import com.selviren.mobile.sdk.api.component.KlarnaComponent
import com.selviren.mobile.sdk.api.payments.KlarnaPaymentView
import com.selviren.mobile.sdk.api.payments.PaymentsCallback
import com.selviren.mobile.sdk.bridge.BridgeMessage
import com.selviren.mobile.sdk.core.communication.ActionTypeParser
import com.selviren.mobile.sdk.core.communication.WebViewMessage
import com.selviren.mobile.sdk.core.natives.PaymentCallbackHolder
import com.selviren.mobile.sdk.core.natives.apifeatures.ApiFeaturesManager
import com.selviren.mobile.sdk.core.natives.browser.SandboxBrowserController
import com.selviren.mobile.sdk.core.natives.delegates.ApiFeaturesDelegate
import com.selviren.mobile.sdk.core.natives.delegates.ComponentStatusDelegate
import com.selviren.mobile.sdk.core.natives.delegates.DeviceDelegate
import com.selviren.mobile.sdk.core.natives.delegates.ExperimentsDelegate
import com.selviren.mobile.sdk.core.natives.delegates.ExternalAppDelegate
import com.selviren.mobile.sdk.core.natives.delegates.ExternalBrowserDelegate
import com.selviren.mobile.sdk.core.natives.delegates.FullscreenDelegate
import com.selviren.mobile.sdk.core.natives.delegates.HandshakeDelegate
import com.selviren.mobile.sdk.core.natives.delegates.HeightChangeDelegate
import com.selviren.mobile.sdk.core.natives.delegates.HttpRequestDelegate
import com.selviren.mobile.sdk.core.natives.delegates.InternalBrowserDelegate
import com.selviren.mobile.sdk.core.natives.delegates.LoggingDelegate
import com.selviren.mobile.sdk.core.natives.delegates.PaymentsResponseDelegate
import com.selviren.mobile.sdk.core.natives.delegates.PersistenceDelegate
import com.selviren.mobile.sdk.core.natives.delegates.SandboxInternalBrowserDelegate
import com.selviren.mobile.sdk.core.natives.experiments.ExperimentsManager
import com.selviren.mobile.sdk.core.natives.network.NetworkManager
import com.selviren.mobile.sdk.core.natives.options.OptionsController
import com.selviren.mobile.sdk.core.natives.permissions.PermissionsController
import com.selviren.mobile.sdk.core.webview.KlarnaWebView
import com.selviren.mobile.sdk.core.webview.clients.payments.PaymentWebChromeClient
import com.selviren.mobile.sdk.core.webview.clients.payments.PaymentWebViewClient
import com.selviren.mobile.sdk.core.webview.download.DownloadHandler
import com.selviren.mobile.sdk.component.SdkController
import com.selviren.mobile.sdk.component.SdkProduct
import com.selviren.mobile.sdk.internal.analytics.AnalyticsLogger
import com.selviren.mobile.sdk.internal.analytics.AnalyticsManager
import com.selviren.mobile.sdk.internal.analytics.AnalyticsManager.AnalyticsEvent
import com.selviren.mobile.sdk.messaging.payload.component.MerchantCallbackInstancePayload
import com.selviren.mobile.sdk.checkout.phase.CheckoutPhase
import com.selviren.mobile.sdk.analytics.logging.ChildComponent
import com.selviren.mobile.sdk.analytics.logging.EventLogger
import com.selviren.mobile.sdk.logging.error
import com.selviren.mobile.sdk.component.base.DefaultComponent
import com.selviren.mobile.sdk.config.manager.ConfigManager
import com.selviren.mobile.sdk.core.io.assets.manager.payments.wrapper.PersistedKpWrapper
import com.selviren.mobile.sdk.core.util.WeakReferenceDelegate
import java.lang.ref.WeakReference

/**
 * Hosts the Klarna Payments wrapper WebView and routes its messages to the registered delegates.
 */
internal class PaymentsController(internal val paymentView: BridgeMessage) : ChildComponent {
    /**
     * klarnaComponent is read through this delegate built from paymentView; because it is
     * nullable, loadWrapper falls back to the default endpoint when it yields null.
     */
    private val componentDelegate = WeakReferenceDelegate<KlarnaComponent>(paymentView)
    override val klarnaComponent: KlarnaComponent? by componentDelegate

    /**
     * Each manager gets this controller as its owner; as property initializers they run in
     * declaration order, before the init block.
     */
    override val networkManager: NetworkManager = NetworkManager(this)

    override val analyticsManager: AnalyticsManager = AnalyticsManager(this, AnalyticsLogger.create(this))

    override val configManager = ConfigManager.getInstance(this)

    override val assetsController: DefaultComponent = DefaultComponent(this)

    override val debugManager: DebugManager = DebugManager(this)

    /**
     * The flag is true when paymentView is not a KlarnaPaymentView, because the safe cast then
     * gives null; for a KlarnaPaymentView it is false.
     */
    override val optionsController: OptionsController =
        OptionsController(SdkProduct.Payments((paymentView as? KlarnaPaymentView) == null))
    override val permissionsController: PermissionsController = PermissionsController(this)

    override val experimentsManager: ExperimentsManager = ExperimentsManager(this)

    override val apiFeaturesManager: ApiFeaturesManager = ApiFeaturesManager(this)

    override val sandboxBrowserController: SandboxBrowserController = SandboxBrowserController(this)

    /**
     * active starts false and changes only through setActive; available starts true.
     */
    private var active: Boolean = false
    private var available = true

    /**
     * Tracks a state per checkout phase; updateState and handleMessage write to it.
     */
    private val stateHandler = ActionStateManager(this)
    private val messageBridge = SdkController(this)
    /**
     * Declared after optionsController because it reads getProduct() from it; moving it above that
     * declaration would read an uninitialized field during construction.
     */
    val webView: WebView = KlarnaWebView(paymentView.context, optionsController.getProduct())

    /**
     * lateinit because both clients are assigned in init after the delegates are registered;
     * loadWrapper reads them, so it must run after those assignments.
     */
    private lateinit var webViewClient: PaymentWebViewClient
    private lateinit var webChromeClient: PaymentWebChromeClient

    private val paymentsResponseDelegate = PaymentsResponseDelegate(this)
    private val externalAppDelegate = ExternalAppDelegate()
    private val handshakeDelegate = HandshakeDelegate()
    private val internalBrowserDelegate = InternalBrowserDelegate()
    private val sandboxInternalBrowserDelegate = SandboxInternalBrowserDelegate()
    private val externalBrowserDelegate = ExternalBrowserDelegate()
    private val persistenceDelegate = PersistenceDelegate()
    private val loggingDelegate = LoggingDelegate()
    /**
     * The only delegate built with an argument, marking it as serving a payment view.
     */
    private val heightChangeDelegate = HeightChangeDelegate(isPaymentViewDelegate = true)
    private val fullscreenDelegate = FullscreenDelegate()
    private val experimentsDelegate = ExperimentsDelegate()
    private val apiFeaturesDelegate = ApiFeaturesDelegate()
    private val componentStatusDelegate = ComponentStatusDelegate()
    private val httpRequestDelegate = HttpRequestDelegate()
    private val deviceDelegate = DeviceDelegate()

    /**
     * Initializes the assets, sets up the message bridge and its delegates, then loads the wrapper.
     */
    init {
        // Failures here are logged, not rethrown, so construction continues and the WebView is
        // still set up; a missing application context is turned into an exception only to reach
        // this same log path.
        try {
            val context = ApplicationHolder.getCurrentApplication()
            if (context == null || context.applicationContext == null) {
                throw NullPointerException("Failed to retrieve application context")
            } else {
                assetsController.initialize()
            }
        } catch (throwable: Throwable) {
            error("Failed to initialize assets, error: ${throwable.message}")
        }

        EventLogger.logEvent(
            this,
            EventLogger.createEventBuilder(this, AnalyticsEvent.PAYMENTS_CONTROLLER_INIT)
                .withPaymentView(paymentView)
                .withWebView(webView)
        )

        // The WebView is registered as primary under the view's category, and the bridge is reset
        // before components and delegates are attached.
        messageBridge.addPrimaryWebView(webView, paymentView.category)
        messageBridge.reset()

        // Weak references keep the bridge's callback holder from keeping the view and WebView
        // alive; callbacks is null when getKlarnaPaymentView() returns null.
        val paymentViewWeakRef = WeakReference<BridgeMessage?>(paymentView)
        val webViewWeakRef = WeakReference<WebView?>(webView)
        val callbacks = paymentView.getKlarnaPaymentView()?.callbacks
        messageBridge.setComponents(
            PaymentCallbackHolder(
                paymentViewWeakRef,
                webViewWeakRef,
                callbacks
            )
        )
        // Delegates are in place before loadWrapper starts loading the page.
        registerDelegates()

        webViewClient = PaymentWebViewClient(messageBridge, paymentView)
        webViewClient.parentComponent = this

        webChromeClient = PaymentWebChromeClient(this)

        // Runs last, once the clients it installs exist.
        loadWrapper()
    }

    /**
     * Loads the Klarna wrapper HTML inside the WebView
     */
    private fun loadWrapper() {
        // Runs only when the WebView has no parent, so an attached WebView is neither re-added nor
        // reloaded; addView would throw for a child that already has a parent.
        if (webView.parent == null) {
            webView.webViewClient = webViewClient
            webView.webChromeClient = webChromeClient
            webView.setDownloadListener(DownloadHandler(this, webView, false))
            // Starts invisible; nothing in this class makes it visible again.
            webView.visibility = View.INVISIBLE

            // -1, -1 are MATCH_PARENT for width and height, so the WebView fills the payment view.
            paymentView.addView(webView, FrameLayout.LayoutParams(-1, -1))

            // With no wrapper path nothing is loaded and only an error is logged, leaving the
            // WebView attached but empty.
            val wrapperPath = PersistedKpWrapper.getWrapperPath()
            if (wrapperPath != null) {
                val uriBuilder = Uri.parse("file://$wrapperPath").buildUpon()
                uriBuilder.appendQueryParameter("mockkp", "true")
                uriBuilder.appendQueryParameter("storeall", "true")
                uriBuilder.appendQueryParameter("loglevel", "0")
                // Falls back to the default endpoint when klarnaComponent is null or has no
                // endpoint.
                val endpoint =
                    klarnaComponent?.resourceEndpoint ?: KlarnaResourceEndpoint.getDefault()
                uriBuilder.appendQueryParameter("endpoint", endpoint.alternative.wrapperName)

                // Each debug pair becomes one query parameter, first item as key and second as
                // value, in iteration order; a null result adds nothing.
                val debugInfo = debugManager.buildDebugInfo(paymentView.context)
                if (debugInfo != null) {
                    val iterator = debugInfo.iterator()
                    while (iterator.hasNext()) {
                        val pair = iterator.next()
                        val key = pair.component1()
                        val value = pair.component2()
                        uriBuilder.appendQueryParameter(key, value)
                    }
                }

                try {
                    // File access is enabled right before loading because the URL uses the file
                    // scheme; any exception from the settings or loadUrl is logged, not thrown.
                    webView.settings.allowFileAccess = true
                    webView.loadUrl(uriBuilder.build().toString())
                } catch (throwable: Throwable) {
                    error("Failed to load url, exception: ${throwable.message}")
                }
            } else {
                error("Failed to get wrapper path, unable to initialize Klarna Payments. This is a fatal error.")
            }
        }
    }

    /**
     * Register delegates for the message Bridge.
     */
    private fun registerDelegates() {
        // One call per delegate field, fifteen in all; each delegate instance is created once per
        // controller and registered here once.
        messageBridge.setDelegate(paymentsResponseDelegate)
        messageBridge.setDelegate(handshakeDelegate)
        messageBridge.setDelegate(internalBrowserDelegate)
        messageBridge.setDelegate(sandboxInternalBrowserDelegate)
        messageBridge.setDelegate(externalAppDelegate)
        messageBridge.setDelegate(persistenceDelegate)
        messageBridge.setDelegate(externalBrowserDelegate)
        messageBridge.setDelegate(loggingDelegate)
        messageBridge.setDelegate(heightChangeDelegate)
        messageBridge.setDelegate(fullscreenDelegate)
        messageBridge.setDelegate(experimentsDelegate)
        messageBridge.setDelegate(apiFeaturesDelegate)
        messageBridge.setDelegate(componentStatusDelegate)
        messageBridge.setDelegate(httpRequestDelegate)
        messageBridge.setDelegate(deviceDelegate)
    }

    /**
     * Update the state of the action handler for the given action.
     */
    fun updateState(
        action: CheckoutPhase?,
        state: ActionState
    ) {
        // A null action is ignored, so callers can pass an unparsed or unknown phase without
        // checking.
        if (action == null) {
            return
        }
        stateHandler.updateActionState(action, state)
    }

    /**
     * Merchant application sets a Payments result callback.
     */
    fun setMerchantCallback(callback: PaymentsCallback) {
        // The callback is stored in the response delegate, which was built with this controller
        // and registered on the bridge.
        paymentsResponseDelegate.setCallback(callback)
        // The payload records the merchant's concrete callback implementation class.
        EventLogger.logEvent(
            this,
            EventLogger.createEventBuilder(this, AnalyticsEvent.MERCHANT_CALLBACK_SET)
                .withPayload(MerchantCallbackInstancePayload.fromClass(callback.javaClass))
        )
    }

    /**
     * Marks the message's action as pending and passes the message on to the message bridge.
     */
    fun handleMessage(message: WebViewMessage) {
        // The action is parsed from the params so its phase is already PENDING when the bridge
        // dispatches the message; a message with no recognised action skips the state update but
        // is still dispatched.
        val action = ActionTypeParser.getActionType(message.params)
        if (action != null) {
            updateState(action, ActionState.PENDING)
        }
        messageBridge.handleWebViewMessage(message)
    }

    /**
     * Toggle for setting active.
     */
    fun setActive(active: Boolean) {
        this.active = active
    }

    /**
     * Returns whether the controller was set active.
     */
    fun isActive(): Boolean {
        return active
    }

    /**
     * Toggle for setting available.
     */
    fun setAvailable(available: Boolean) {
        // A false-to-true change logs a tagged event saying availability should not return to
        // true, yet the new value is still stored below.
        if (this.available.not() && available) {
            EventLogger.logEvent(
                this,
                EventLogger.createTaggedBuilder(
                    this,
                    "isAvailableCanNotBecomeTrueOnceBecomeFalse",
                    "Once `isAvailable` becomes false, it will not become true again."
                )
            )
        }

        // Any real change logs an availability event, so true to false logs one event, false to
        // true logs two, and setting the same value logs none.
        if (this.available != available) {
            EventLogger.logEvent(
                this,
                EventLogger.createEventBuilder(this, AnalyticsEvent.PAYMENT_VIEW_AVAILABILITY_CHANGED)
                    .withPaymentView(paymentView)
            )
        }

        // Assigned last so both checks above compare against the previous value.
        this.available = available
    }

    /**
     * Returns whether the payment view is available.
     */
    fun isAvailable(): Boolean {
        return available
    }

    /**
     * Validates the return URL through the message bridge; returns the resulting error, if any.
     */
    fun validateReturnUrl(returnURL: String) = messageBridge.createSdkError(returnURL)
}
