package com.selviren.mobile.sdk.core.natives.fullscreen

import android.animation.Animator
import android.animation.ObjectAnimator
import android.annotation.SuppressLint
import android.app.Activity
import android.app.Dialog
import android.content.Context
import android.content.ContextWrapper
import android.content.DialogInterface
import android.graphics.Color
import android.os.Bundle
import android.view.KeyEvent
import android.view.MotionEvent
import android.view.View
import android.view.ViewGroup
import android.webkit.WebView
import android.widget.RelativeLayout
import com.selviren.mobile.DialogConstants
import com.selviren.mobile.sdk.core.communication.WebViewMessage
import com.selviren.mobile.sdk.analytics.logging.SdkComponent
import com.selviren.mobile.sdk.core.di.createTaggedBuilder
import com.selviren.mobile.sdk.core.di.logEvent
import com.selviren.mobile.sdk.core.log.logError
import com.selviren.mobile.sdk.core.log.logInfo
import com.selviren.mobile.sdk.core.natives.NativeComponent
import com.selviren.mobile.sdk.core.natives.fullscreen.dialog.DialogCreateListener
import com.selviren.mobile.sdk.core.natives.fullscreen.dialog.FullscreenDialogFactory
import com.selviren.mobile.sdk.core.natives.fullscreen.dialog.FullscreenDialogHost
import com.selviren.mobile.sdk.core.util.GsonSerializer
import com.selviren.mobile.sdk.core.util.RandomUtil
import com.selviren.mobile.sdk.core.util.WeakReferenceDelegate
import com.selviren.mobile.sdk.core.webview.WebViewManager
import com.selviren.mobile.sdk.core.webview.WebViewWrapper
import java.net.URI

/**
 * Internal class controlling the native side of Separate Fullscreen feature
 */
internal class SeparateFullscreenController(
    /**
     * A reference to the NativeFunctionsController for sending messages etc
     */
    private val nativeFunctionsController: NativeComponent,

    /**
     * The ID of the WebViewWrapper that contains the WebView that will be fullscreen:ed
     */
    fullscreenWebViewId: Int
) : SdkComponent, DialogInterface {
    /**
     * The ID of the WebViewWrapper that contains the WebView that will be fullscreen:ed
     */
    internal var fullscreenWebViewId: Int = fullscreenWebViewId

    /**
     * The dialog created to host the fullscreen
     */
    private var dialog: FullscreenDialogHost? = null
        set(value) {
            // Clearing the dialog also drops the create listener, which holds the WebView, context
            // and configuration, so neither outlives the dialog.
            field = value
            if (value == null) {
                dialogListener = null
            }
        }

    /**
     * Holds a reference to the DialogCreateListener which will be informed of the creation of the dialog
     */
    private var dialogListener: DialogCreateListener? = null

    /**
     * A reference to a Delegate that helps us keep a reference to the parent component
     */
    private val parentComponentDelegate = WeakReferenceDelegate<SdkComponent>()

    /**
     * Implementation of [SdkComponent.getParentComponent]. Getter and setter for the delegate [parentComponentDelegate] that
     * holds the parent component
     */
    override var parentComponent: SdkComponent? by parentComponentDelegate

    /**
     * Animates the [WebView] inside the dialog to the requested position.
     *
     * @param position A string value containing the requested placement for the fullscreen, such as "full" or "top"
     * @param exitAnimation A flag indicating if we are animating to the final position, in which case we will start
     * a listener for the end of the animation so we can dismiss the dialog
     * @param initialHeight a value in points indicating how high it should go in the final position, if the position
     * requires it.
     */
    private fun animateToPosition(position: String?, exitAnimation: Boolean, initialHeight: Float?) {
        try {
            val webViewWrapper = getWebViewWrapper()
            val view = webViewWrapper?.webView
            var startPos = initialHeight ?: -500f
            // With no initialHeight the offset defaults to -500; Top negates it, so initialHeight
            // 300 gives a start of 300 for Bottom and -300 for Top, and a missing height gives
            // -500 for Bottom and 500 for Top.
            if (position == FullscreenPlacements.Top.value) {
                startPos = -startPos
            }

            // Translation from the start position to 0, or back when exiting
            var startTranslation = startPos
            var endTranslation = 0f
            // Exiting swaps the ends, so the view slides from 0 back out to the start offset; a
            // Full placement has no slide and is dismissed at once.
            if (exitAnimation) {
                if (position == FullscreenPlacements.Full.value) {
                    hideFullscreen()
                    return
                }
                endTranslation = startTranslation
                startTranslation = 0f
            }
            val animation = ObjectAnimator.ofFloat(view, "translationY", startTranslation, endTranslation)
            animation.duration = 250
            animation.start()
            // The listener is only attached for exits, so the entry animation never dismisses the
            // dialog; a cancelled exit animation does not dismiss it either.
            if (exitAnimation) {
                animation.addListener(animatorListener)
            }
        } catch (error: Throwable) {
            val errorMessage = "Failed to animate web view to position $position in separate fullscreen. Error: ${error.message}"
            logError(errorMessage)
            logEvent(createTaggedBuilder("failedToAnimateSeparateFullscreen", errorMessage))
        }
    }

    /**
     * Animation listener that waits to hide the dialog when the animation has ended
     */
    private val animatorListener: Animator.AnimatorListener = object : Animator.AnimatorListener {
        override fun onAnimationStart(animator: Animator) {
        }

        override fun onAnimationEnd(animator: Animator) {
            hideFullscreen()
        }

        override fun onAnimationCancel(animator: Animator) {
        }

        override fun onAnimationRepeat(animator: Animator) {
        }
    }

    /**
     * Creates an empty transparent area to dismiss the fullscreen with a touch
     */
    private fun createEmptyClickView(context: Context, fullscreenConfiguration: FullscreenConfig): View {
        val emptyView = View(context)
        emptyView.layoutParams = RelativeLayout.LayoutParams(RelativeLayout.LayoutParams.MATCH_PARENT, RelativeLayout.LayoutParams.MATCH_PARENT)
        // A null canDismiss counts as not dismissable, so the empty view then swallows nothing and
        // does nothing.
        if (fullscreenConfiguration.canDismiss == true) {
            emptyView.setOnClickListener {
                if (it.id == emptyView.id) {
                    animateToPosition(fullscreenConfiguration.placement, exitAnimation = true, initialHeight = fullscreenConfiguration.initialHeight)
                }
            }
        }
        return emptyView
    }

    /**
     * Creates a [RelativeLayout] containing the views for the content of the fullscreen
     */
    @SuppressLint("ClickableViewAccessibility")
    private fun buildLayout(context: Context, webView: WebView, fullscreenConfiguration: FullscreenConfig): RelativeLayout {
        val mainLayout = RelativeLayout(context)
        mainLayout.layoutParams = RelativeLayout.LayoutParams(RelativeLayout.LayoutParams.MATCH_PARENT, RelativeLayout.LayoutParams.MATCH_PARENT)

        // first create the "click to exit" view
        val emptyView = createEmptyClickView(context, fullscreenConfiguration)

        // block scrolling if not allowed
        if (fullscreenConfiguration.canScroll == false) {
            blockTouchMove(webView)
        }

        // set the layout for the WebView
        webView.layoutParams = webViewLayoutParams(webView, fullscreenConfiguration)
        (webView.parent as? ViewGroup)?.run { removeAllViews() }

        // add the views to the layout in order
        mainLayout.addView(emptyView)
        mainLayout.addView(webView)

        return mainLayout
    }

    /**
     * Constructs the [RelativeLayout.LayoutParams] for the [WebView] inside the fullscreen
     */
    private fun webViewLayoutParams(webView: WebView, fullscreenConfiguration: FullscreenConfig): RelativeLayout.LayoutParams {
        // For non-Full placements initialHeight is truncated to whole pixels, e.g. 300.7 becomes
        // 300; a missing height fills the parent.
        val height = if (fullscreenConfiguration.placement != FullscreenPlacements.Full.value) {
            fullscreenConfiguration.initialHeight?.toInt() ?: RelativeLayout.LayoutParams.MATCH_PARENT
        } else {
            RelativeLayout.LayoutParams.MATCH_PARENT
        }
        val layout = RelativeLayout.LayoutParams(RelativeLayout.LayoutParams.MATCH_PARENT, height)
        when (fullscreenConfiguration.placement) {
            FullscreenPlacements.Bottom.value -> {
                layout.addRule(RelativeLayout.ALIGN_PARENT_BOTTOM)
            }
            FullscreenPlacements.Top.value -> {
                layout.addRule(RelativeLayout.ALIGN_PARENT_TOP)
            }
            else -> {
                // Full and unknown placements get no alignment rule and are reset to no offset,
                // clearing any translation left by an earlier animation.
                webView.translationY = 0f
            }
        }

        return layout
    }

    /**
     * Consumes touch move events on the [WebView]
     */
    @SuppressLint("ClickableViewAccessibility")
    private fun blockTouchMove(webView: WebView) {
        // Returning true only for ACTION_MOVE consumes drags while taps (down and up) still reach
        // the WebView.
        webView.setOnTouchListener { _, ev -> ev.action == MotionEvent.ACTION_MOVE }
    }

    /**
     * Returns the [WebViewWrapper] registered for [fullscreenWebViewId].
     */
    private fun getWebViewWrapper(): WebViewWrapper? {
        return WebViewManager.getInstance().getWrapper(fullscreenWebViewId)
    }

    /**
     * Send a message to the web content that the user has pressed the back button
     */
    private fun sendBackButtonMessage() {
        // The dashes are removed and slice(0..6) is inclusive, so the id is the first 7 hex
        // characters of the UUID.
        val messageId = RandomUtil.UUID().toString().replace("-", "").slice(0..6)
        val message = WebViewMessage("backButtonPressed", nativeFunctionsController.targetName, "*", messageId, emptyMap())
        nativeFunctionsController.sendMessage(message)
    }

    // region Public functions

    /**
     * Dismisses the dialog
     */
    internal fun hideFullscreen(): Boolean = if (dialog == null) {
        logEvent(createTaggedBuilder("failedToHideSeparateFullscreen", "Failed to hide separate fullscreen. Error: Missing dialog."))
        logError("Failed to hide separate fullscreen. Error: Missing dialog.")
        false
    } else {
        var success = true
        try {
            dialog?.dismiss()
        } catch (error: Throwable) {
            val errorMessage = error.message ?: "Failed to dismiss the separate fullscreen dialog"
            logEvent(createTaggedBuilder("failedToHideSeparateFullscreen", errorMessage))
            logError(errorMessage)
            success = false
        }
        success
    }

    /**
     * @return true if the [WebViewMessage] has the wrapper registered for [fullscreenWebViewId]
     */
    internal fun isMessageForThisWebView(message: WebViewMessage): Boolean = getWebViewWrapper() == message.wrapper

    /**
     * Loads an HTML snippet inside the fullscreen
     * @param htmlSnippet A string containing valid HTML
     * @param url The URL to use as a baseURL for the contents
     */
    internal fun loadHtml(htmlSnippet: String, url: String) {
        getWebViewWrapper()?.run {
            webView?.run {
                loadDataWithBaseURL(url, htmlSnippet, "text/html", "UTF-8", url)
                this@SeparateFullscreenController.logInfo("Loaded HTML snippet: $htmlSnippet with base URL: $url in separate fullscreen")
            } ?: kotlin.run {
                this@SeparateFullscreenController.logError("Failed to load HTML snippet: $htmlSnippet with base URL: $url in separate fullscreen. Error: Missing WebView")
            }
        } ?: kotlin.run {
            val errorMessage = "Failed to load HTML in separate fullscreen because there was no wrapper for fullscreen web view id $fullscreenWebViewId, HTML: $htmlSnippet, url: $url"
            logError(errorMessage)
            logEvent(createTaggedBuilder("failedToLoadSeparateFullscreenHtml", errorMessage))
        }
    }

    /**
     * Loads the given URL inside the fullscreen
     * @param inputUrl The full URL to load
     */
    internal fun loadUrl(inputUrl: String) {
        var url = inputUrl
        // The .pdf check runs first, so a protocol-relative URL ending in .pdf is embedded in the
        // viewer URL without the https: prefix.
        if (url.endsWith(".pdf")) {
            url = "https://docs.google.com/viewerng/viewer?url=$inputUrl&embedded=true"
        } else if (inputUrl.startsWith("//")) {
            url = "https:$inputUrl"
        }

        getWebViewWrapper()?.apply {
            try {
                val webView = webView
                // A malformed URL makes URI throw; the catch below logs it and nothing is loaded.
                val oldUri = URI(url)
                // A timestamp parameter is appended so each load has a distinct URL, e.g. "a=1"
                // becomes "a=1&mobileSdkTimestamp=123"; with no query it is the only parameter.
                val oldQuery = "mobileSdkTimestamp=${System.currentTimeMillis()}"

                val newQuery = oldUri.query?.let {
                    "$it&$oldQuery"
                } ?: kotlin.run {
                    oldQuery
                }

                // This constructor quotes illegal characters in the decoded parts it is given, so
                // the rebuilt string may differ in encoding from the input.
                val newUri = URI(
                    oldUri.scheme,
                    oldUri.authority,
                    oldUri.path,
                    newQuery,
                    oldUri.fragment
                )

                webView?.run {
                    loadUrl(newUri.toString())
                    this@SeparateFullscreenController.logInfo("Loaded URL: $newUri in separate fullscreen")
                } ?: kotlin.run {
                    this@SeparateFullscreenController.logError("Failed to load URL: $newUri in separate fullscreen. Error: Missing WebView")
                }
            } catch (error: Throwable) {
                val errorMessage = "Failed to load URL in separate fullscreen for fullscreen web view id $fullscreenWebViewId, url: $url. Error: ${error.message}"
                this@SeparateFullscreenController.logError(errorMessage)
                this@SeparateFullscreenController.logEvent(
                    this@SeparateFullscreenController.createTaggedBuilder("failedToLoadSeparateFullscreenUrl", errorMessage)
                        .addParam("url" to url)
                )
            }
        } ?: kotlin.run {
            logError("Failed to load URL in separate fullscreen for fullscreen web view id $fullscreenWebViewId, url: $url. Error: Missing WebView Wrapper")
            logEvent(
                createTaggedBuilder(
                    "failedToLoadSeparateFullscreenUrl",
                    "Failed to load url because there is no wrapper for fullscreen web view id $fullscreenWebViewId, url: $url"
                )
                    .addParam("url" to url)
            )
        }
    }

    /**
     * Shows a dialog containing the [WebView] of the wrapper registered for [fullscreenWebViewId]
     */
    internal fun show(activityContext: Context, fullscreenConfiguration: FullscreenConfig): Boolean {
        val background = fullscreenConfiguration.background
        // Only Transparent changes the theme; Darken, null and unknown values all use the default
        // theme.
        val theme = when (background) {
            FullscreenBackground.Transparent.value -> DialogConstants.TRANSPARENT_THEME
            FullscreenBackground.Darken.value -> DialogConstants.DEFAULT_THEME
            else -> DialogConstants.DEFAULT_THEME
        }
        var success = true
        getWebViewWrapper()?.apply {
            webView?.run {
                try {
                    // Find the activity context
                    var parentActivity: Activity? = null
                    var tempContext: Context? = activityContext
                    // Walks the ContextWrapper chain down to the first Activity; stops at a
                    // non-wrapper context or a wrapper whose base is itself, so the loop always
                    // ends.
                    while (tempContext is ContextWrapper) {
                        if (tempContext is Activity) {
                            parentActivity = tempContext
                            break
                        } else {
                            tempContext = if (tempContext == tempContext.baseContext) {
                                null
                            } else {
                                tempContext.baseContext
                            }
                        }
                    }

                    parentActivity?.let { activity ->
                        this@SeparateFullscreenController.dialog = FullscreenDialogFactory.createDialog(
                            activity = activity,
                            fallbackOwner = this@SeparateFullscreenController,
                            theme = theme,
                            dialogInterface = this@SeparateFullscreenController
                        ).apply {
                            // Not cancelable, so Back is not handled by closing the dialog but
                            // reaches the key listener, which forwards it to the web content.
                            setDialogCancelable(false)
                            // The listener is also held in a field until onDialogCreated clears it
                            // or the dialog is set to null.
                            this@SeparateFullscreenController.dialogListener = DialogCallbacks(
                                webView = this@run,
                                controller = this@SeparateFullscreenController,
                                context = activityContext,
                                fullscreenConfiguration = fullscreenConfiguration
                            )
                            setOnCreateDialogListener(this@SeparateFullscreenController.dialogListener)

                            // Falls back to showing on the activity when showSupportDialog returns
                            // false.
                            if (!showSupportDialog(activity = activity, tag = "MovingFullscreen")) {
                                showDialogOnActivity(activity = activity, tag = "MovingFullscreen")
                            }
                        }

                        this@SeparateFullscreenController.logInfo("Showed separate fullscreen with URL: $url")
                    } ?: kotlin.run {
                        // Clearing the dialog here makes the final check report failure.
                        this@SeparateFullscreenController.dialog = null
                        success = false
                        this@SeparateFullscreenController.logError("Failed to show separate fullscreen for URL: $url. Error: Couldn't find the activity.")
                    }
                } catch (error: Throwable) {
                    success = false
                    val errorMessage = "Failed to show separate fullscreen. Error: ${error.message}"
                    this@SeparateFullscreenController.logError(errorMessage)
                    this@SeparateFullscreenController.logEvent(
                        this@SeparateFullscreenController.createTaggedBuilder("failedToShowSeparateFullscreen", errorMessage)
                            .addParam("fullscreenConfiguration" to GsonSerializer.toJson(fullscreenConfiguration))
                    )
                }
            } ?: kotlin.run {
                success = false
                this@SeparateFullscreenController.logError("Failed to show separate fullscreen. Error: Missing WebView")
            }
        } ?: kotlin.run {
            success = false
            logError("Failed to show separate fullscreen. Error: Missing WebView wrapper")
        }

        // Without a dialog the result is always false; a dialog created before an exception still
        // yields false through success.
        return if (this.dialog == null) {
            false
        } else {
            success
        }
    }

    /**
     * Implementation of [DialogInterface.cancel]
     */
    override fun cancel() {
        // Passed to the factory as dialogInterface; these calls only drop the reference and never
        // close anything themselves.
        this.dialog = null
    }

    /**
     * Implementation of [DialogInterface.dismiss]
     */
    override fun dismiss() {
        this.dialog = null
    }

    /**
     * Informs if the [WebView] is currently in fullscreen or not
     */
    internal val isShowing: Boolean
        get() = dialog?.isDialogShowing() ?: false

    internal fun focusScroll(top: Int, left: Int, width: Int, height: Int, animated: Boolean) {
        getWebViewWrapper()?.run {
            webView?.run {
                // scrollTo takes x then y; width, height and animated are only logged.
                scrollTo(left, top)
                this@SeparateFullscreenController.logInfo("Focused scrolling in separate fullscreen to top: $top, left: $left, width: $width, height: $height, animated: $animated")
            } ?: kotlin.run {
                this@SeparateFullscreenController.logError("Failed to focus scrolling in separate fullscreen. Error: Missing WebView")
            }
        } ?: kotlin.run {
            logError("Failed to focus scrolling in separate fullscreen. Error: Missing WebView wrapper")
        }
    }

    internal fun setHeight(height: Float) {
        // The height is truncated to whole pixels; existing params keep their Top or Bottom
        // alignment rule, and only a missing one falls back to these new params.
        val layout = RelativeLayout.LayoutParams(RelativeLayout.LayoutParams.MATCH_PARENT, height.toInt())
        getWebViewWrapper()?.run {
            webView?.run {
                layoutParams = (layoutParams as? RelativeLayout.LayoutParams)?.apply { this.height = height.toInt() } ?: layout
                this@SeparateFullscreenController.logInfo("Changed height in separate fullscreen to: $height")
            } ?: kotlin.run {
                this@SeparateFullscreenController.logError("Failed to change height in separate fullscreen. Error: Missing webView")
            }
        } ?: kotlin.run {
            logError("Failed to change height in separate fullscreen. Error: Missing webView wrapper")
        }
    }

    /**
     * Callbacks for actions that should be performed once the dialog has been created.
     */
    private class DialogCallbacks(
        private val webView: WebView,
        private val controller: SeparateFullscreenController,
        private val context: Context,
        private val fullscreenConfiguration: FullscreenConfig
    ) : DialogCreateListener {

        /**
         * Consumes Back button presses and forwards them to the web content.
         */
        private class DialogKeyListener(private val controller: SeparateFullscreenController) : DialogInterface.OnKeyListener {
            override fun onKey(dialog: DialogInterface?, keyCode: Int, event: KeyEvent?): Boolean {
                // Handle the back button event
                if (keyCode == KeyEvent.KEYCODE_BACK) {
                    if (event?.action == KeyEvent.ACTION_UP) {
                        controller.sendBackButtonMessage()
                    }
                    // Consuming the key keeps the dialog open and leaves Back handling to the web
                    // content.
                    return true
                }
                return false
            }
        }

        override fun onDialogCreated(dialog: Dialog, savedInstanceState: Bundle?) {
            // Set default transparent background for webView
            webView.setBackgroundColor(Color.TRANSPARENT)
            dialog.setContentView(controller.buildLayout(context, webView, fullscreenConfiguration))
            dialog.setOnKeyListener(DialogKeyListener(controller))

            // The entry slide starts on show; a Full placement has no entry animation.
            dialog.setOnShowListener {
                if (fullscreenConfiguration.placement != FullscreenPlacements.Full.value) {
                    controller.animateToPosition(
                        fullscreenConfiguration.placement,
                        false,
                        fullscreenConfiguration.initialHeight
                    )
                }
            }

            // The listener is used once; clearing it releases the WebView and context it holds.
            controller.dialogListener = null
        }
    }
    // endregion
}
