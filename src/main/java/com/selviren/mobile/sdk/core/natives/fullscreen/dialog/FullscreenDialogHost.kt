package com.selviren.mobile.sdk.core.natives.fullscreen.dialog

import android.app.Activity
import android.app.Dialog
import android.content.Context
import android.content.DialogInterface
import android.os.Build
import android.os.Bundle
import android.view.Window
import android.view.WindowManager
import android.webkit.WebView
import com.selviren.mobile.sdk.analytics.logging.SdkComponent
import com.selviren.mobile.sdk.core.natives.permissions.PermissionsAware
import com.selviren.mobile.sdk.internal.util.platform.removeFromParent

/**
 * Shared contract for both dialog fragments. The companion helpers hold the logic so both variants
 * build and style the dialog the same way.
 */
internal interface FullscreenDialogHost : SdkComponent, PermissionsAware {

    override var parentComponent: SdkComponent?
    var webView: WebView?

    /**
     * The listener called back after the dialog is created, if there is one.
     */
    var onCreateDialogListener: DialogCreateListener?

    /**
     * The listener that is cancelled or dismissed together with the dialog, if there is one.
     */
    var dialogListener: DialogInterface?

    /**
     * Builds a Bundle that is used as arguments for the fragment dialog.
     *
     * @param source The [SdkComponent] representing the calling component.
     * @param optTheme Optional style resource used to style the dialog.
     * @param dialogListener Optional Cancel/Dismiss Listener, notified when the dialog is closed or canceled.
     * @param onCreateDialogListener Optional Creation Listener, notified when the dialog is created.
     * @param webView The web view to inflate the dialog fragment view with.
     */
    fun buildArguments(
        source: SdkComponent,
        optTheme: Int?,
        dialogListener: DialogInterface? = null,
        onCreateDialogListener: DialogCreateListener? = null,
        webView: WebView? = null,
    ): Bundle

    /**
     * Finds out if the dialog is currently showing.
     */
    fun isDialogShowing(): Boolean

    /**
     * Creates the default [Dialog] with the given style resource.
     *
     * @param savedInstanceState The last saved instance state of the dialog fragment.
     * @param ctx The [Context] of the dialog fragment.
     * @param args The fragments arguments passed in the builder method.
     */
    fun createDialog(
        savedInstanceState: Bundle?,
        ctx: Context,
        args: Bundle?,
    ): Dialog

    /**
     * Shows the dialog on the given activity.
     *
     * @param activity The activity to attach the dialog to.
     * @param simpleName The simple name of the dialog class attached to the activity.
     * @return True if showing the dialog on the activity was successful, otherwise false.
     */
    fun showDialogOnActivity(activity: Activity, simpleName: String): Boolean

    /**
     * Shows the dialog on the given activity.
     *
     * @param activity The activity to attach the support dialog to.
     * @param simpleName The simple name of the dialog class attached to the support activity.
     * @return True if showing the dialog on the support activity was successful, otherwise false.
     */
    fun showSupportDialog(activity: Activity, simpleName: String): Boolean

    /**
     * Dismisses the dialog.
     */
    fun dismiss()

    /**
     * Sets whether the dialog can be cancelled.
     */
    fun setDialogCancelable(cancelable: Boolean)

    /**
     * Gets the current dialog.
     *
     * @return The dialog or null.
     */
    fun getDialog(): Dialog?

    companion object FullscreenDialogHelpers {

        internal fun buildArguments(
            component: FullscreenDialogHost,
            source: SdkComponent,
            optTheme: Int?,
            dialogListener: DialogInterface?,
            onCreateDialogListener: DialogCreateListener?,
            webView: WebView?,
        ): Bundle {
            // Only the theme is stored in the Bundle. Everything else is set directly on the
            // component, so arguments must be built on the same instance that is shown.
            return Bundle().also { args ->
                optTheme?.let { args.putInt("dialogTheme", it) }

                // Side effect: assigning here replaces any earlier web view and listeners on this
                // component.
                component.parentComponent = source
                component.dialogListener = dialogListener
                component.onCreateDialogListener = onCreateDialogListener
                component.webView = webView
            }
        }

        internal fun createDialog(
            component: FullscreenDialogHost,
            savedInstanceState: Bundle?,
            ctx: Context,
            args: Bundle?,
        ): Dialog {
            // register with the permissions controller
            component.permissionsController?.register(component)

            // getInt gives 0 for a missing key and null args also give 0. Theme 0 makes Dialog
            // fall back to the context's default dialog theme.
            val theme = args?.getInt("dialogTheme") ?: 0
            return Dialog(ctx, theme).apply {
                // An outside touch never closes the full-screen dialog.
                setCanceledOnTouchOutside(false)
                // Must come before setContentView below, since requesting a window feature after
                // content is added throws.
                requestWindowFeature(Window.FEATURE_NO_TITLE)

                val webView = component.webView
                webView?.apply {
                    // Restores what onSaveInstanceState wrote from this web view before it is
                    // shown again.
                    savedInstanceState?.let { savedState ->
                        restoreState(savedState)
                    }
                    // A view can have only one parent. Detaching it first avoids the
                    // IllegalStateException setContentView would raise for a view still in another
                    // container.
                    removeFromParent()
                    setContentView(this)
                }

                // Runs after the web view is set as content, so the listener receives the filled
                // dialog and the same saved state.
                component.onCreateDialogListener?.onDialogCreated(this, savedInstanceState)

                window?.apply {
                    // Fills both dimensions; a plain Dialog window otherwise wraps its content.
                    setLayout(WindowManager.LayoutParams.MATCH_PARENT, WindowManager.LayoutParams.MATCH_PARENT)

                    // SOFT_INPUT_ADJUST_RESIZE is deprecated from API 30 (R), where
                    // setDecorFitsSystemWindows is used instead.
                    if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.R) {
                        setDecorFitsSystemWindows(true)
                    } else {
                        setSoftInputMode(WindowManager.LayoutParams.SOFT_INPUT_ADJUST_RESIZE)
                    }
                }
            }
        }
    }
}
