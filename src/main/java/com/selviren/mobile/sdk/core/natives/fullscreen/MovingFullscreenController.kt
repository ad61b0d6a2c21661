/*
 * Moves an embedded web view out of its host view into a fullscreen dialog and back, with a
 * screenshot standing in for whichever place the web view has left. A four-state cycle (Gone,
 * ReplacedWebView, PresentingFullscreen, ReplacedOverlay) is kept in state. isActionAllowed admits
 * each incoming action only in one state, and advanceState steps the cycle and logs the
 * transition. The steps pair with states in the order replaceWebViewWithScreenshot, moveWebView,
 * replaceOverlay, restoreWebView, and they share the screenshot view, the dialog and a pending
 * height. Most steps catch Throwable, report it through EventLogger and the local error helper,
 * and return false or null.
 */
package com.selviren.mobile.sdk.core.natives.fullscreen

import android.app.Activity
import android.content.Context
import android.content.ContextWrapper
import android.content.DialogInterface
import android.content.res.Resources
import android.view.ViewGroup.LayoutParams.MATCH_PARENT
import android.view.ViewGroup.LayoutParams.WRAP_CONTENT
import com.selviren.mobile.DialogConstants
import com.selviren.mobile.sdk.core.analytics.AnalyticsManager
import com.selviren.mobile.sdk.payload.MovingFullscreenPayload
import com.selviren.mobile.sdk.core.communication.WebViewMessage
import com.selviren.mobile.sdk.analytics.logging.EventLogger
import com.selviren.mobile.sdk.analytics.logging.SdkComponent
import com.selviren.mobile.sdk.core.di.SdkDispatchers
import com.selviren.mobile.sdk.core.log.error
import com.selviren.mobile.sdk.core.natives.IntegrationComponents
import com.selviren.mobile.sdk.core.natives.fullscreen.MovingFullscreenState.Gone
import com.selviren.mobile.sdk.core.natives.fullscreen.MovingFullscreenState.PresentingFullscreen
import com.selviren.mobile.sdk.core.natives.fullscreen.MovingFullscreenState.ReplacedOverlay
import com.selviren.mobile.sdk.core.natives.fullscreen.MovingFullscreenState.ReplacedWebView
import com.selviren.mobile.sdk.core.natives.fullscreen.dialog.FullscreenDialogFactory
import com.selviren.mobile.sdk.core.natives.fullscreen.dialog.FullscreenDialogHost
import com.selviren.mobile.sdk.core.util.WeakReferenceDelegate
import com.selviren.mobile.sdk.core.util.view.removeFromParent
import kotlin.coroutines.CoroutineContext
import kotlin.math.roundToInt
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.Job

/**
 * This controller is its own coroutine scope and SdkComponent, and it implements DialogInterface
 * so it can be handed to the dialog factory as the dialog's event delegate.
 */
internal class MovingFullscreenController(message: SdkComponent?) : CoroutineScope, SdkComponent, DialogInterface {

    /**
     * The constructor argument is stored through WeakReferenceDelegate instead of a plain field,
     * so reads give a nullable value.
     */
    override var parentComponent: SdkComponent? by WeakReferenceDelegate(message)

    /**
     * This is the one job behind every coroutine in this scope. The getter below rebuilds the
     * context on each access but reuses this same instance.
     */
    private var job: Job = Job()

    override val coroutineContext: CoroutineContext
        get() = SdkDispatchers.coroutineDispatcher() + job

    /**
     * Only updateComponents sets this. Every step reads sdkView and webView from it afresh and
     * treats a null as a failure of that step.
     */
    private var integrationComponents: IntegrationComponents? by WeakReferenceDelegate<IntegrationComponents>()
    /**
     * Only advanceState changes this. changeHeight also reads it to decide whether a new height
     * can be applied at once.
     */
    var state: MovingFullscreenState = Gone
    /**
     * When non-null, isSourceCorrect accepts only this exact string as the sender.
     */
    var creator: String? = null
    /**
     * moveWebView assigns this and dismissFullscreenDialog clears it in its finally block.
     * replaceOverlay puts the screenshot into it, and isShowing reads it.
     */
    private var fullscreenDialog: FullscreenDialogHost? = null
    /**
     * Holds a pixel height from changeHeight, or WRAP_CONTENT when that height exceeds the host.
     * It is null until changeHeight first succeeds, and replaceOverlay then falls back to
     * MATCH_PARENT.
     */
    private var dialogHeight: Int? = null
    /**
     * replaceWebViewWithScreenshot creates this and replaceOverlay moves it into the dialog. The
     * cancel and dismiss callbacks drop the reference.
     */
    private var screenshotView: ScreenshotView? = null

    /**
     * Builds the dialog only when a web view, an sdkView and an Activity reachable from sdkView's
     * context are all present. Each missing link is logged as failedToCreateFullscreenDialog with
     * its own message, and every failure path ends in a null result.
     */
    private fun createFullscreenDialog(): FullscreenDialogHost? {
        try {
            // The nested lets check webView, then sdkView, then the activity. The innermost one
            // returns the new dialog, made non-cancelable, directly from the method, so the code
            // below runs only when a link is missing.
            integrationComponents?.webView?.let { webView ->
                integrationComponents?.sdkView?.let { view ->
                    view.context?.findActivity()?.let { activity ->
                        return FullscreenDialogFactory.createDialog(
                            activity = activity,
                            fullscreenDialogEventDelegate = this,
                            theme = DialogConstants.DIALOG_THEME,
                            parentComponent = this,
                            webView = webView
                        ).also { dialog ->
                            dialog.setDialogCancelable(false)
                        }
                    }
                    // Reached when sdkView exists but its context chain holds no Activity.
                    val errorMessage = "Couldn't find activity instance in moving fullscreen"
                    EventLogger.createTaggedBuilder(
                        component = this,
                        errorDescription = "failedToCreateFullscreenDialog",
                        errorMessage = errorMessage
                    )
                        .withView(integrationComponents?.sdkView)
                        .let { eventBuilder ->
                            EventLogger.logEvent(
                                this,
                                eventBuilder.withWebView(integrationComponents?.webView)
                            )
                        }
                    error("MovingFullscreenController: Failed to create fullscreen dialog in moving fullscreen. Error: $errorMessage")
                } ?: run {
                    // Reached when sdkView is null while the web view is present.
                    val errorMessage = "PaymentView reference is null in moving fullscreen"
                    EventLogger.createTaggedBuilder(
                        component = this,
                        errorDescription = "failedToCreateFullscreenDialog",
                        errorMessage = errorMessage
                    )
                        .withView(integrationComponents?.sdkView)
                        .let { eventBuilder ->
                            EventLogger.logEvent(
                                this,
                                eventBuilder.withWebView(integrationComponents?.webView)
                            )
                        }
                    error("MovingFullscreenController: Failed to create fullscreen dialog in moving fullscreen. Error: $errorMessage")
                }
            } ?: run {
                // Reached when the web view reference is null.
                val errorMessage = "WebView reference is null in moving fullscreen"
                EventLogger.createTaggedBuilder(
                    component = this,
                    errorDescription = "failedToCreateFullscreenDialog",
                    errorMessage = errorMessage
                )
                    .withView(integrationComponents?.sdkView)
                    .let { eventBuilder ->
                        EventLogger.logEvent(
                            this,
                            eventBuilder.withWebView(integrationComponents?.webView)
                        )
                    }
                error("MovingFullscreenController: Failed to create fullscreen dialog in moving fullscreen. Error: $errorMessage")
            }
            return null
        } catch (ex: Throwable) {
            // A throwable from the factory or the dialog setup becomes a null result, so
            // moveWebView treats it the same as a missing reference.
            val errorMessage = "Failed to create fullscreen dialog in moving fullscreen. Error: ${ex.message}"
            error("MovingFullscreenController: $errorMessage")
            EventLogger.createTaggedBuilder(
                component = this,
                errorDescription = "failedToCreateFullscreenDialog",
                errorMessage = errorMessage
            )
                .withView(integrationComponents?.sdkView)
                .let { eventBuilder ->
                    EventLogger.logEvent(this, eventBuilder.withWebView(integrationComponents?.webView))
                }
            return null
        }
    }

    /**
     * Dismisses active fullscreen dialog, if any.
     *
     * @return true if no error occurred while dismissing the fullscreen dialog, otherwise false.
     */
    private fun dismissFullscreenDialog(): Boolean {
        // Errors here are logged under failedToRestoreWebView, because restoreWebView is the only
        // caller in this class.
        return try {
            // With no dialog the safe call skips dismiss, and the method still returns true.
            fullscreenDialog?.dismiss()
            true
        } catch (ex: Throwable) {
            val message = ex.message ?: "Failed to dismiss the moving fullscreen dialog"
            EventLogger.createTaggedBuilder(
                component = this,
                errorDescription = "failedToRestoreWebView",
                errorMessage = message
            )
                .withView(integrationComponents?.sdkView)
                .let { eventBuilder ->
                    EventLogger.logEvent(
                        this,
                        eventBuilder.withWebView(integrationComponents?.webView)
                    )
                }
            error(message)
            false
        } finally {
            // The finally block clears the field on success and failure alike. A later
            // restoreWebView therefore finds null and reports it instead of dismissing twice.
            fullscreenDialog = null
        }
    }

    /**
     * This must run before any step; until it does, every step finds null references and fails.
     */
    fun updateComponents(components: IntegrationComponents) {
        integrationComponents = components
    }

    fun isShowing(): Boolean {
        // Returns false when no dialog exists, including after any dismiss, because the field is
        // then null.
        return fullscreenDialog?.isDialogShowing() ?: false
    }

    /**
     * Adds a [ScreenshotView] of the webview to the payment view as a placeholder
     * and makes the webview match its parent's height.
     */
    fun replaceWebViewWithScreenshot(): Boolean {
        // Returns true only when both views exist and the web view has layout params. With null
        // params, control falls through to the final false after the screenshot has already been
        // added.
        try {
            integrationComponents?.sdkView?.let { view ->
                val context = view.context
                integrationComponents?.webView?.let { webView ->
                    ScreenshotView(context).apply {
                        // The screenshot wraps the live web view before it joins sdkView, and it
                        // is kept in screenshotView for replaceOverlay.
                        wrapView(webView)
                        screenshotView = this
                        view.addView(this)
                    }
                    // The height is changed on the existing params object, so the web view fills
                    // its parent once it is moved into the dialog.
                    webView.layoutParams?.let { params ->
                        params.height = MATCH_PARENT
                        return true
                    }
                } ?: run {
                    val errorMessage = "Missing webView"
                    view.error("MovingFullscreenController: Failed to replace webView in moving fullscreen. Error: $errorMessage")
                    return false
                }
            } ?: run {
                val errorMessage = "Missing webView"
                error("MovingFullscreenController: Failed to replace webView in moving fullscreen. Error: $errorMessage")
                return false
            }
        } catch (e: Throwable) {
            val errorMessage = "${e.message} caused by: ${e.cause}"
            EventLogger.createTaggedBuilder(
                component = this,
                errorDescription = "failedToAddScreenshotToPaymentView",
                errorMessage = errorMessage
            )
                .withView(integrationComponents?.sdkView)
                .let { eventBuilder ->
                    EventLogger.logEvent(this, eventBuilder.withWebView(integrationComponents?.webView))
                }
            error("MovingFullscreenController: Failed to replace webView in moving fullscreen. Error: $errorMessage")
        }
        return false
    }

    /**
     * Creates the fullscreen dialog and shows it on the payment view's activity.
     */
    fun moveWebView(): Boolean {
        try {
            // This replaces any earlier dialog reference. A null here has already been logged by
            // createFullscreenDialog, so the method returns false without another event.
            fullscreenDialog = createFullscreenDialog()
            if (fullscreenDialog == null) {
                return false
            }

            // showing is false when the view, the activity or the dialog is missing. Each case
            // logs a local message, and the check below then adds one failedToShowFullscreenDialog
            // event.
            val showing = integrationComponents?.sdkView?.let { view ->
                view.context?.findActivity()?.let { activity ->
                    fullscreenDialog?.let { dialog ->
                        if (dialog.showSupportDialog(
                                activity = activity,
                                tag = MOVING_FULLSCREEN_DIALOG_TAG
                            )
                        ) {
                            // When showSupportDialog reports true, the outcome is read back from
                            // isDialogShowing. Otherwise showDialogOnActivity is tried with the
                            // same tag, and its return value decides.
                            dialog.isDialogShowing()
                        } else {
                            dialog.showDialogOnActivity(
                                activity = activity,
                                tag = MOVING_FULLSCREEN_DIALOG_TAG
                            )
                        }
                    } ?: run {
                        error("MovingFullscreenController: Failed to move the webView in moving fullscreen. Error: Missing fullscreen dialog")
                        false
                    }
                } ?: run {
                    val errorMessage = "Missing activity"
                    error("MovingFullscreenController: Failed to move the webView in moving fullscreen. Error: $errorMessage")
                    false
                }
            } ?: run {
                val errorMessage = "Missing view"
                error("MovingFullscreenController: Failed to move the webView in moving fullscreen. Error: $errorMessage")
                false
            }

            // This one event covers every false outcome, including a dialog that was created but
            // does not report itself as showing.
            if (!showing) {
                val errorMessage = "The dialog may have been successfully created but is not showing in moving fullscreen"
                EventLogger.createTaggedBuilder(
                    component = this,
                    errorDescription = "failedToShowFullscreenDialog",
                    errorMessage = errorMessage
                )
                    .withView(integrationComponents?.sdkView)
                    .let { eventBuilder ->
                        EventLogger.logEvent(
                            this,
                            eventBuilder.withWebView(integrationComponents?.webView)
                        )
                    }
                error("MovingFullscreenController: Failed to move the webView in moving fullscreen. Error: $errorMessage")
            }

            return showing
        } catch (ex: Throwable) {
            // Here the exception is logged as failedToMoveWebView. fullscreenDialog keeps whatever
            // was assigned above, so restoreWebView can still dismiss it.
            val errorMessage = "Failed to perform moveWebView in moving fullscreen. Error: ${ex.message}"
            error("MovingFullscreenController: $errorMessage")
            EventLogger.createTaggedBuilder(
                component = this,
                errorDescription = "failedToMoveWebView",
                errorMessage = errorMessage
            )
                .withView(integrationComponents?.sdkView)
                .let { eventBuilder ->
                    EventLogger.logEvent(this, eventBuilder.withWebView(integrationComponents?.webView))
                }
        }
        return false
    }

    /**
     * Dismisses the fullscreen dialog, or logs an error if there is none.
     */
    fun restoreWebView(): Boolean {
        // Without a dialog there is nothing to dismiss. Calling dismissFullscreenDialog here would
        // report true, so this path logs and returns false itself.
        if (fullscreenDialog == null) {
            val errorMessage = "Fullscreen dialog is null"
            EventLogger.createTaggedBuilder(
                component = this,
                errorDescription = "failedToRestoreWebView",
                errorMessage = errorMessage
            )
                .withView(integrationComponents?.sdkView)
                .let { eventBuilder ->
                    EventLogger.logEvent(this, eventBuilder.withWebView(integrationComponents?.webView))
                }
            error("MovingFullscreenController: Failed to restore webView  in moving fullscreen. Error: $errorMessage")
            return false
        }
        return dismissFullscreenDialog()
    }

    /**
     * Puts the webview back into the payment view and shows the screenshot in the fullscreen dialog instead.
     */
    fun replaceOverlay(): Boolean {
        // On success, the screenshot becomes the dialog's content and the web view is back inside
        // sdkView with the pending height.
        try {
            integrationComponents?.sdkView?.let { view ->
                integrationComponents?.webView?.let { webView ->
                    screenshotView?.let { imageView ->
                        imageView.removeFromParent()
                        imageView.wrapView(null)
                        // The screenshot must be removed from sdkView first, because Android
                        // rejects adding a view that still has a parent. With no dialog, the safe
                        // call leaves the screenshot detached.
                        fullscreenDialog?.dialog?.setContentView(imageView)
                    }
                    // For the same single-parent reason, the web view leaves the dialog's
                    // hierarchy before it is added to sdkView.
                    webView.removeFromParent()
                    // Clears anything else still in sdkView, so the web view becomes its only
                    // child.
                    view.removeAllViews()
                    view.addView(webView)
                    // Reassigning layoutParams, rather than only mutating them, makes Android
                    // request a new layout. The height is the value stored by changeHeight, for
                    // example 535 px, or MATCH_PARENT when none was stored.
                    webView.layoutParams = webView.layoutParams?.apply {
                        height = dialogHeight ?: MATCH_PARENT
                    }
                } ?: run {
                    val errorMessage = "WebView reference is null in moving fullscreen"
                    EventLogger.createTaggedBuilder(
                        component = this,
                        errorDescription = "failedToReplaceOverlay",
                        errorMessage = errorMessage
                    )
                        .let { eventBuilder ->
                            EventLogger.logEvent(this, eventBuilder.withView(view))
                        }
                    error("MovingFullscreenController: Failed to replace overlay in moving fullscreen. Error: $errorMessage")
                    return false
                }
            } ?: run {
                val errorMessage = "PaymentView reference is null in moving fullscreen"
                EventLogger.createTaggedBuilder(
                    component = this,
                    errorDescription = "failedToReplaceOverlay",
                    errorMessage = errorMessage
                )
                    .let { eventBuilder ->
                        EventLogger.logEvent(this, eventBuilder.withWebView(integrationComponents?.webView))
                    }
                error("MovingFullscreenController: Failed to replace overlay in moving fullscreen. Error: $errorMessage")
                return false
            }
            return true
        } catch (ex: Throwable) {
            // Any throwable while moving the views is logged as failedToReplaceOverlay and returns
            // false. The views may be left partly moved.
            val errorMessage = "Failed to replace overlay in moving fullscreen. Error: ${ex.message}"
            EventLogger.createTaggedBuilder(
                component = this,
                errorDescription = "failedToReplaceOverlay",
                errorMessage = errorMessage
            )
                .withWebView(integrationComponents?.webView)
                .let { eventBuilder ->
                    EventLogger.logEvent(this, eventBuilder.withWebView(integrationComponents?.webView))
                }
            error("MovingFullscreenController: $errorMessage")
            return false
        }
    }

    /**
     * Both DialogInterface callbacks only drop the screenshot reference. They leave
     * fullscreenDialog for dismissFullscreenDialog to clear.
     */
    override fun cancel() {
        screenshotView = null
    }

    override fun dismiss() {
        screenshotView = null
    }

    /**
     * Checks if the creator property is set
     *
     * @return true is a creator has been set, otherwise false.
     */
    fun hasCreator(): Boolean {
        return creator != null
    }

    /**
     * Calculates the new PaymentView height.
     *
     * @param inputHeight new height to set the dialog with
     */
    fun changeHeight(inputHeight: Float) {
        try {
            // Multiplying by the system density converts dp to pixels, and HEIGHT_OFFSET is added
            // unscaled. For example, input 200 at density 2.625 gives 525, plus 10 is 535.
            val newHeight = (inputHeight * Resources.getSystem().displayMetrics.density).roundToInt() + HEIGHT_OFFSET
            dialogHeight = newHeight
            integrationComponents?.sdkView?.let { view ->
                if ((dialogHeight ?: 0) > view.height) {
                    dialogHeight = WRAP_CONTENT
                }
            }

            // Only in Gone is the web view in its normal place inside sdkView, so the height is
            // applied now. In any other state it waits in dialogHeight for replaceOverlay.
            if (state == Gone) {
                integrationComponents?.webView?.let { webView ->
                    webView.layoutParams = webView.layoutParams?.apply {
                        height = dialogHeight ?: WRAP_CONTENT
                    }
                }
            }
        } catch (ex: Throwable) {
            val errorMessage = "Failed to change height to $inputHeight in moving fullscreen. Error: ${ex.message}"
            error("MovingFullscreenController: $errorMessage")
            EventLogger.createTaggedBuilder(
                component = this,
                errorDescription = "failedToChangeHeight",
                errorMessage = errorMessage
            )
                .withView(integrationComponents?.sdkView)
                .let { eventBuilder ->
                    EventLogger.logEvent(this, eventBuilder.withWebView(integrationComponents?.webView))
                }
        }
    }

    /**
     * @param source source component calling the API
     * @return true if the source component is the correct one who has initiated the moving fullscreen transition.
     */
    fun isSourceCorrect(source: String): Boolean {
        // With no creator recorded, any source passes.
        if (!hasCreator()) {
            return true
        }

        // The check is an exact string comparison, and a mismatch logs both the sender and the
        // creator.
        if (source != creator) {
            error("MovingFullscreenController: isSourceCorrect = false. Sender: $source, Creator: $creator")
            return false
        }
        return true
    }

    /**
     * Checks if the [WebViewMessage] action is correct during the current moving fullscreen state
     *
     * @param message current [WebViewMessage]
     * @return true if the action is correct for the moving fullscreen state, otherwise false
     */
    fun isActionAllowed(message: WebViewMessage): Boolean {
        // Each known action is accepted in exactly one state, and a wrong state returns false
        // without logging. Only unknown actions are logged, both as an event and through error.
        when (message.action) {
            "fullscreenReplaceWebView" -> return state == Gone
            "fullscreenMoveWebView" -> return state == ReplacedWebView
            "fullscreenReplaceOverlay" -> return state == PresentingFullscreen
            "fullscreenRestoreWebView" -> return state == ReplacedOverlay

            else -> {
                EventLogger.createTaggedBuilder(
                    component = this,
                    errorDescription = "incorrectMovingFullscreenTransition",
                    errorMessage = "Received an incorrect moving fullscreen action (${message.action})"
                )
                    .let { eventBuilder ->
                        EventLogger.logEvent(this, eventBuilder.withWebViewMessage(message))
                    }
                val errorMessage = "Invalid action ${message.action} during current state $state"
                error("MovingFullscreenController: $errorMessage")
                return false
            }
        }
    }

    /**
     * Moves the state machine forward.
     */
    fun advanceState(webViewMessage: WebViewMessage? = null) {
        // The states form a fixed cycle with no branches, so four calls return to Gone. For
        // example, PresentingFullscreen always becomes ReplacedOverlay.
        val newState = when (state) {
            Gone -> ReplacedWebView
            ReplacedWebView -> PresentingFullscreen
            PresentingFullscreen -> ReplacedOverlay
            ReplacedOverlay -> Gone
        }

        // The event is built before state is reassigned, so the payload carries both names, such
        // as Gone and ReplacedWebView. webViewMessage may be null when no message triggered the
        // step.
        EventLogger.createEventBuilder(
            component = this,
            analyticsEvent = AnalyticsManager.AnalyticsEvent.MOVING_FULLSCREEN
        )
            .withPayload(MovingFullscreenPayload.FACTORY.create(state.name, newState.name))
            .withWebViewMessage(webViewMessage)
            .let { eventBuilder ->
                EventLogger.logEvent(this, eventBuilder)
            }

        state = newState
    }

    companion object {
        /**
         * This is a pixel amount added after density conversion, so it does not scale with screen
         * density.
         */
        private const val HEIGHT_OFFSET = 10
        /**
         * Both show paths in moveWebView use this same tag.
         */
        private const val MOVING_FULLSCREEN_DIALOG_TAG = "MovingFullscreenDialogKlarnaInAppSDK"
    }
}

/**
 * Walks the chain of base contexts until an [Activity] is found.
 *
 * @return the activity, or null if the chain ends without one.
 */
private fun Context.findActivity(): Activity? {
    // A context that is not a ContextWrapper ends the loop at once and yields null.
    var context: Context = this
    while (context is ContextWrapper) {
        if (context is Activity) {
            return context
        }
        // A wrapper whose base is itself would loop forever, so breaking here returns null.
        if (context == context.baseContext) {
            break
        }
        // Each pass descends one wrapper level toward the innermost base context.
        context = context.baseContext
    }
    return null
}
