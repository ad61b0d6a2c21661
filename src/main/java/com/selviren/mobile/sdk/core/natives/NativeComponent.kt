package com.selviren.mobile.sdk.core.natives

import android.app.Activity
import android.content.Context
import android.view.ViewGroup
import com.selviren.mobile.sdk.api.KlarnaProduct
import com.selviren.mobile.sdk.component.SdkProduct
import com.selviren.mobile.sdk.core.analytics.AnalyticsManager
import com.selviren.mobile.sdk.payload.FullscreenConfigurationPayload
import com.selviren.mobile.sdk.payload.ReturnUrlPayload
import com.selviren.mobile.sdk.core.communication.MessageQueueController
import com.selviren.mobile.sdk.core.communication.MessageReceiver
import com.selviren.mobile.sdk.core.communication.WebViewMessage
import com.selviren.mobile.sdk.analytics.logging.SdkComponent
import com.selviren.mobile.sdk.core.di.createErrorEvent
import com.selviren.mobile.sdk.core.di.createEvent
import com.selviren.mobile.sdk.core.di.logEvent
import com.selviren.mobile.sdk.core.logging.error
import com.selviren.mobile.sdk.core.natives.browser.BrowserManager
import com.selviren.mobile.sdk.core.natives.browser.BrowserUrlHandler
import com.selviren.mobile.sdk.core.natives.fullscreen.FullscreenConfig
import com.selviren.mobile.sdk.core.natives.fullscreen.MovingFullscreenController
import com.selviren.mobile.sdk.core.natives.fullscreen.MovingFullscreenState
import com.selviren.mobile.sdk.core.natives.fullscreen.SeparateFullscreenController
import com.selviren.mobile.sdk.core.natives.lifecycle.LifecycleManager
import com.selviren.mobile.sdk.core.natives.persistence.SdkStorage
import com.selviren.mobile.sdk.core.util.WeakReferenceDelegate
import com.selviren.mobile.sdk.core.webview.SdkWebView
import com.selviren.mobile.sdk.core.webview.WebViewManager
import com.selviren.mobile.sdk.core.webview.WebViewStateController
import com.selviren.mobile.sdk.core.webview.WebViewType
import com.selviren.mobile.sdk.core.webview.WebViewWrapper
import com.selviren.mobile.sdk.core.webview.clients.NativeWebViewClient
import com.selviren.mobile.sdk.core.webview.download.DownloadHandler
import java.lang.ref.WeakReference
import java.net.MalformedURLException
import java.net.URL
import java.security.InvalidParameterException

/**
 * Bridges WebView messages to native features: fullscreen, browser, storage and return URL. It
 * holds the message queue and state controller only through weak references, so it never keeps
 * them alive.
 */
@Suppress("TooManyFunctions")
internal class NativeComponent(
    private var messageQueueController: WeakReference<MessageQueueController>,
    webViewStateController: WeakReference<WebViewStateController>
) : MessageReceiver, SdkComponent {

    /**
     * The component that this one is a child of
     */
    override var parentComponent: SdkComponent? by WeakReferenceDelegate()

    override val targetName: String = "Native"

    /**
     * This holds the same value as targetName. Outgoing messages name this component as their
     * sender, and it is registered under that name as well.
     */
    private val sender: String = "Native"

    private var webViewStateController: WeakReference<WebViewStateController> = webViewStateController

    private val fullscreenManager = MovingFullscreenController(this)

    private val browserManager = BrowserManager(this)

    private val browserUrlHandler = BrowserUrlHandler(this)

    /**
     * Starts empty and is only replaced as a whole through setKlarnaProducts.
     */
    private var klarnaProducts: Set<KlarnaProduct> = KlarnaProduct.emptyProducts()

    // region DELEGATES

    /**
     * Key-value storage
     */
    private val persistenceManager = SdkStorage()

    /**
     * The list of delegates that can handle the [WebViewMessage]s
     */
    private val delegates = mutableListOf<WebViewMessageHandler>()

    /**
     * To control the fullscreen view
     */
    private var separateFullscreenController: SeparateFullscreenController? = null

    /**
     * Stays null until setComponents is called.
     */
    private var components: SdkViewHolder? = null

    /**
     * Registry of the web views known to this component
     */
    private val wrapperRegistry = WebViewRegistry()

    /**
     * Lifecycle manager, registered on creation
     */
    private val lifecycleManager = LifecycleManager(this)

    // endregion

    init {
        // Registration has to come before the handshake, so that any reply addressed to "Native"
        // already has a receiver in the queue. This runs while components is still null, so error
        // events logged here carry no view.
        registerWithMessageQueue()
        sendHandshake()
        lifecycleManager.register()
    }

    // region PUBLIC API

    /**
     * Method to send a [WebViewMessage] from the native to the WebView
     */
    internal fun sendMessage(message: WebViewMessage) {
        // The queue is held only weakly. Once it is collected, the message is dropped and only an
        // error event records it.
        messageQueueController.get()?.enqueue(message, this)
            ?: run {
                val errorMessage = "Message queue shouldn't be null"
                error(errorMessage)
                logEvent(
                    createErrorEvent("missingMessageQueueController", errorMessage)
                        .withView(components?.sdkView)
                        .withWebViewMessage(message)
                )
            }
    }

    /**
     * Method to receive a [WebViewMessage] from the WebView
     *
     * @return whether the message was handled
     */
    override fun handleReceivedMessage(message: WebViewMessage): Boolean {
        var result = false
        // Every delegate whose canHandle accepts the message receives it, not just the first one.
        // The result is true if at least one handled it, and false with an error event when the
        // list is empty.
        delegates.forEach {
            if (it.canHandle(message)) {
                it.handleMessage(message, this)
                result = true
            }
        }

        if (!result) {
            val errorMessage = "Unhandled message with action ${message.action}"
            error(errorMessage)
            logEvent(
                createErrorEvent("failedToFindHandlerForAction", errorMessage)
                    .withWebViewMessage(message)
            )
        }
        return result
    }

    /**
     * Adds a handler for received [WebViewMessage]s
     */
    internal fun addDelegate(delegate: WebViewMessageHandler) {
        // There is no duplicate check. A delegate added twice handles each matching message twice.
        delegates.add(delegate)
        if (delegate is SdkComponent) {
            delegate.parentComponent = this
        }
    }

    /**
     * Registers the given [WebViewWrapper] as a primary owned web view
     */
    internal fun attachWrapper(wrapper: WebViewWrapper) {
        // Both attach and detach add the wrapper to the registry. Detaching marks it as unowned
        // rather than removing it.
        wrapperRegistry.addPrimaryOwnedWebView(wrapper)
    }

    /**
     * Registers the given [WebViewWrapper] as a primary unowned web view
     */
    internal fun detachWrapper(wrapper: WebViewWrapper) {
        // The wrapper stays known to the registry after this call.
        wrapperRegistry.addPrimaryUnownedWebView(wrapper)
    }

    internal fun updateWebViewUrl(url: URL) {
        wrapperRegistry.updateUrl(url)
    }

    internal fun updateWebViewUrlString(url: String) {
        wrapperRegistry.updateUrlString(url)
    }

    /**
     * This becomes false as soon as the weakly held queue is collected, even if this component is
     * still in use.
     */
    internal fun hasMessageQueueController(): Boolean = messageQueueController.get() != null

    fun getSender(): String = sender

    // region FULLSCREEN

    internal fun getState(): MovingFullscreenState = fullscreenManager.getState()

    /**
     * Method to advance the state machine with the next [WebViewMessage].
     */
    internal fun sendFullscreenMessage(message: WebViewMessage? = null) = fullscreenManager.advanceState(message)

    internal fun isFullscreenRunning() = fullscreenManager.moveWebView()

    /**
     * Method to update the height of the fullscreen view
     */
    internal fun updateFullscreenHeight(newHeight: Float) = fullscreenManager.changeHeight(newHeight)

    /**
     * Method to check if the sender of the given [WebViewMessage] is the expected source
     */
    internal fun handlesFullscreenMessage(message: WebViewMessage) = fullscreenManager.isSourceCorrect(message.sender)

    /**
     * Method to check if the given [WebViewMessage] is allowed in the current fullscreen state
     */
    internal fun canHandleMessage(message: WebViewMessage) = fullscreenManager.isActionAllowed(message)

    internal fun isFullscreenAttached() = fullscreenManager.replaceOverlay()

    internal fun isFullscreenDismissed() = fullscreenManager.replaceWebViewWithScreenshot()

    internal fun isFullscreenOpen() = fullscreenManager.restoreWebView()

    // endregion

    // region SEPARATE FULLSCREEN

    /**
     * Method to update the bounds of the separate fullscreen view
     */
    internal fun updateFullscreenBounds(
        top: Int,
        left: Int,
        width: Int,
        height: Int,
        animated: Boolean
    ) {
        // This is silently ignored until showSeparateFullscreen has created a controller.
        separateFullscreenController?.focusScroll(top, left, width, height, animated)
    }

    /**
     * Method to change the height of the separate fullscreen view
     */
    internal fun changeFullscreenHeight(height: Float) = separateFullscreenController?.let { controller ->
        controller.setHeight(height)
    } ?: run {
        // Only logged. The caller gets no signal that the height was not applied.
        val errorMessage =
            "Failed to change height in separate fullscreen. Error: Missing separate fullscreen controller"
        error(errorMessage)
    }

    /**
     * Method to pass the given source to the moving fullscreen controller
     */
    internal fun loadFullscreenSource(source: String?) = fullscreenManager.setCreator(source)

    /**
     * Method to load an HTML snippet in the separate fullscreen view
     */
    internal fun loadSeparateFullscreenHtml(htmlSnippet: String, url: String) {
        // This is silently ignored until showSeparateFullscreen has created a controller.
        separateFullscreenController?.loadHtmlSnippet(htmlSnippet, url)
    }

    /**
     * Destroys the current separate fullscreen web view, creates a new one and loads the given url in it
     */
    internal fun reloadSeparateFullscreen(url: String) {
        // The steps run in a fixed order. The wrapper is marked destroyed, unregistered from the
        // state controller and removed from the manager, then detached from its parent view and
        // destroyed. Only after that is a new dialog built, and that replaces
        // separateFullscreenController.
        separateFullscreenController?.let { controller ->
            val webViewId = controller.webViewId
            WebViewManager.getInstance().getWrapper(webViewId)?.let { wrapper ->
                wrapper.setDestroyed(true)
                webViewStateController.get()?.unregisterWrapper(wrapper)
                WebViewManager.getInstance().removeWrapper(webViewId)
                val webView = wrapper.webView
                val parent = webView?.parent
                (parent as? ViewGroup)?.removeView(webView)
                webView?.removeAllViews()
                webView?.destroy()
                showSeparateFullscreenDialog()
            }
        }
        // This reads the field again, so the url goes to the controller created just above. If no
        // wrapper was found for the old id, the url is loaded into the old controller. Nothing
        // happens when there is no controller at all.
        separateFullscreenController?.loadUrl(url)
    }

    /**
     * Method to create a [NativeWebViewClient] for the given [WebViewWrapper] and [Context]
     */
    internal fun createWebViewClient(webViewWrapper: WebViewWrapper, webViewContext: Context) =
        NativeWebViewClient(this, webViewWrapper, webViewContext)

    /**
     * Keeps a reference to the fullscreen wrapper and creates the separate fullscreen controller for it
     */
    internal fun showSeparateFullscreen(wrapper: WebViewWrapper, webViewId: Int) {
        // The registry keeps a weak reference to the wrapper, so it does not keep the fullscreen
        // web view alive. The new controller replaces any earlier one.
        wrapperRegistry.setFullscreenWebView(WeakReference(wrapper))
        val controller = SeparateFullscreenController(this, webViewId)
        separateFullscreenController = controller
        controller.parentComponent = this
    }

    /**
     * Method to show the separate fullscreen dialog
     */
    internal fun showSeparateFullscreenDialog() {
        val sdkProduct = optionsController?.product
        var isWrapperExists = false
        var webViewContext: Context? = null
        // Only a null product or Payments look up a parent web view. For Osm, SignIn and
        // SignInButton, isWrapperExists stays false, so those products always end in the error
        // below.
        when (sdkProduct) {
            null -> {
                isWrapperExists = wrapperRegistry.hasParentWebView()
                webViewContext = wrapperRegistry.getParentContext()
            }
            is SdkProduct.Payments -> {
                isWrapperExists = wrapperRegistry.hasPaymentsParentWebView()
                webViewContext = wrapperRegistry.getPaymentsParentContext()
            }
            is SdkProduct.Osm -> {
            }
            SdkProduct.SignIn -> {
            }
            SdkProduct.SignInButton -> {
            }
        }
        if (!isWrapperExists) {
            val errorMessage = "Missing parent webView to create separate fullscreen dialog from"
            logEvent(
                createErrorEvent("failedToShowSeparateFullscreen", errorMessage)
                    .withView(components?.sdkView)
            )
            error(errorMessage)
            return
        }
        webViewContext?.let { context ->
            val sdkWebView = SdkWebView(context, optionsController?.product)
            val downloadHandler = DownloadHandler(
                nativeComponent = this,
                sdkWebView = sdkWebView,
                isInlineMode = false
            )
            sdkWebView.setDownloadListener(downloadHandler)
            // Exceptions thrown while registering the fullscreen web view are swallowed here. If
            // registerWebView returns null, no controller is created and no error is reported.
            runCatching {
                webViewStateController.get()?.let {
                    val wrapper = it.registerWebView(sdkWebView, WebViewType.FULLSCREEN)
                    wrapper?.let {
                        sdkWebView.webViewClient = createWebViewClient(wrapper, context)
                        val fullscreenWebViewId = WebViewManager.getInstance().getWrapperId(wrapper)
                        showSeparateFullscreen(wrapper, fullscreenWebViewId)
                    }
                } ?: run {
                    // This is reached only when the weak reference to the state controller has
                    // been cleared.
                    error("Missing WebView wrapper to create separate fullscreen dialog from")
                }
            }
        } ?: run {
            error("Missing parent context to create separate fullscreen dialog from")
        }
    }

    /**
     * Method to show the separate fullscreen view with the given configuration
     *
     * @return true if the separate fullscreen view was shown
     */
    internal fun openSeparateFullscreen(fullscreenConfiguration: FullscreenConfig): Boolean {
        val sdkProduct = optionsController?.product
        var isWrapperExists = false
        var webViewContext: Context? = null
        // Product dispatch matches showSeparateFullscreenDialog. Osm, SignIn and SignInButton
        // always return false here.
        when (sdkProduct) {
            null -> {
                isWrapperExists = wrapperRegistry.hasParentWebView()
                webViewContext = wrapperRegistry.getParentContext()
            }
            is SdkProduct.Payments -> {
                isWrapperExists = wrapperRegistry.hasPaymentsParentWebView()
                webViewContext = wrapperRegistry.getPaymentsParentContext()
            }
            is SdkProduct.Osm -> {
            }
            SdkProduct.SignIn -> {
            }
            SdkProduct.SignInButton -> {
            }
        }
        if (!isWrapperExists) {
            val errorMessage = "Failed to show separate fullscreen. Error: Missing parent webView."
            logEvent(
                createErrorEvent("failedToShowSeparateFullscreen", errorMessage)
                    .withView(components?.sdkView)
                    .withPayload(FullscreenConfigurationPayload.FACTORY.create(fullscreenConfiguration))
            )
            error(errorMessage)
            return false
        }
        webViewContext?.let { context ->
            if (isSeparateFullscreenShowing() || separateFullscreenController?.isShowing() == true) {
                val errorMessage =
                    "Failed to show separate fullscreen. Error: Tried to show while another one is already showing"
                logEvent(
                    createErrorEvent("tryingToShowSeparateFullscreenTwice", errorMessage)
                        .withView(components?.sdkView)
                        .withFullscreenView(components?.fullscreenView)
                )
                error(errorMessage)
                return false
            }
            // With no controller, isShowing() yields null, this check fails and the method falls
            // through to return false.
            if (separateFullscreenController?.isShowing() == false) {
                return separateFullscreenController?.showFullscreen(context, fullscreenConfiguration) ?: run {
                    error("Failed to show separate fullscreen. Error: Missing separate fullscreen controller")
                    false
                }
            }
        } ?: run {
            error("Failed to show separate fullscreen. Error: Missing parent context.")
        }
        return false
    }

    /**
     * Method to dismiss the separate fullscreen dialog
     *
     * @return true if the separate fullscreen dialog was dismissed
     */
    internal fun hideSeparateFullscreen(): Boolean {
        // Returns false without touching any view when no separate fullscreen controller has been
        // created.
        return separateFullscreenController?.let { controller ->
            controller.hideFullscreen()
        } ?: run {
            val message = "Failed to hide separate fullscreen. Error: Missing separate fullscreen controller"
            error(message)
            false
        }
    }

    /**
     * Method to check if the separate fullscreen dialog is showing
     *
     * @return true if separate fullscreen is showing
     */
    private fun isSeparateFullscreenShowing(): Boolean = fullscreenManager.hasCreator()

    /**
     * Method to check if the given [WebViewMessage] is for the separate fullscreen dialog
     */
    internal fun tryHandleFullscreenMessage(message: WebViewMessage): Boolean =
        separateFullscreenController?.isMessageForThisWebView(message) ?: false

    // endregion

    // region BROWSER

    /**
     * Method to open the sandbox browser
     *
     * @return true if the sandbox browser was opened
     */
    internal fun openSandboxBrowser(activity: Activity, url: String): Boolean =
        sandboxBrowserController?.open(activity, url) ?: false

    /**
     * Method to check if the given url should be overridden
     *
     * @return boolean value
     */
    internal fun shouldOverrideUrl(url: String?): Boolean = browserUrlHandler.shouldOverride(url)

    /**
     * Method to open the given [WebViewMessage] in the browser
     */
    internal fun openBrowser(webViewMessage: WebViewMessage) = browserManager.open(webViewMessage)

    /**
     * Method to pass the given source to the browser manager
     */
    internal fun loadBrowserSource(source: String?) = browserManager.loadSource(source)

    /**
     * Method to check if the sandbox browser can be opened
     */
    internal fun canOpenSandboxBrowser(context: Context): Boolean = sandboxBrowserController?.canOpen(context) ?: false

    /**
     * Method to close the browser
     */
    internal fun closeBrowser() = browserManager.close()

    /**
     * Method to check if the browser is showing
     */
    internal fun isBrowserShowing(): Boolean = browserManager.isShowing()

    /**
     * Method to get the URL of the browser
     *
     * @return url
     */
    internal fun getBrowserUrl(): String? = browserManager.getUrl()

    // endregion

    // region PERMANENT STORAGE

    /**
     * Method to store a key-value pair
     */
    internal fun storeValue(key: String, value: String?): String? = persistenceManager.putString(key, value)

    /**
     * Method to load a key-value pair
     */
    internal fun loadValue(key: String): String? = persistenceManager.getString(key)

    // endregion

    // region OTHER METHODS

    internal fun getWebViewStateControllerRef(): WeakReference<WebViewStateController> = webViewStateController

    /**
     * This swaps the reference used by later fullscreen reloads and dialogs. A wrapper already
     * registered with the previous controller stays there.
     */
    internal fun setWebViewStateController(controllerRef: WeakReference<WebViewStateController>) {
        this.webViewStateController = controllerRef
    }

    /**
     * The moving fullscreen controller gets the same view holder, so both act on the same views.
     * Error events logged before this call have no view attached.
     */
    internal fun setComponents(components: SdkViewHolder) {
        this.components = components
        fullscreenManager.updateComponents(components)
    }

    /**
     * Method to check if a given component is registered in the message queue
     *
     * @param component the name of the component
     *
     * @return true if the component is registered
     */
    internal fun hasComponent(component: String): Boolean {
        // Returns false when the queue is gone, the same as when the component is not registered.
        return messageQueueController.get()?.hasComponent(component) ?: false
    }

    /**
     * Method to validate the returnURL
     *
     * @param returnURL the returnURL to validate
     *
     * @return an exception if the returnURL is invalid, null otherwise
     */
    internal fun validateReturnUrl(returnURL: String?): Throwable? {
        return when {
            returnURL == null -> {
                val errorMessage = "Invalid returnURL, it can not be null."
                logEvent(
                    createErrorEvent("invalidReturnUrl", errorMessage)
                        .withPayload(ReturnUrlPayload.FACTORY.create(returnURL))
                )
                InvalidParameterException(errorMessage)
            }
            returnURL.isBlank() -> {
                val errorMessage = "Invalid returnURL, it can not be blank."
                logEvent(
                    createErrorEvent("invalidReturnUrl", errorMessage)
                        .withPayload(ReturnUrlPayload.FACTORY.create(returnURL))
                )
                InvalidParameterException(errorMessage)
            }
            returnURL.contains("://") -> {
                logEvent(
                    createEvent(AnalyticsManager.Event.RETURN_URL_SET)
                        .withPayload(ReturnUrlPayload.FACTORY.create(returnURL))
                )
                null
            }
            else -> {
                val errorMessage = "Invalid returnURL, it must contain \"://\"."
                logEvent(
                    createErrorEvent("invalidReturnUrl", errorMessage)
                        .withPayload(ReturnUrlPayload.FACTORY.create(returnURL))
                )
                MalformedURLException(errorMessage)
            }
        }

    }

    /**
     * Method to get the returnURL
     *
     * @return the returnURL
     */
    internal fun getReturnUrl(): String? = klarnaComponent?.returnURL

    internal fun getKlarnaProducts(): Set<KlarnaProduct> = klarnaProducts

    internal fun setKlarnaProducts(klarnaProducts: Set<KlarnaProduct>) {
        this.klarnaProducts = klarnaProducts
    }

    // endregion

    /**
     * Registers this component with the MessageQueueController for receiving messages.
     */
    private fun registerWithMessageQueue() {
        messageQueueController.get()?.also {
            it.register(this, targetName)
        } ?: run {
            val errorMessage = "Message queue shouldn't be null"
            error(errorMessage)
            logEvent(
                createErrorEvent("missingMessageQueueController", errorMessage)
                    .withView(components?.sdkView)
            )
        }
    }

    /**
     * Sends the initial handshake message
     */
    private fun sendHandshake() {
        sendMessage(WebViewMessage("handshake", sender, "", "", emptyMap()))
    }

    internal companion object {

        internal val ignoredActions: List<String> = listOf(
            "experiments",
            "api-features",
            "application-foreground",
            "sdk-version-fix",
            "sandboxed-internal-browser"
        )
    }
}
