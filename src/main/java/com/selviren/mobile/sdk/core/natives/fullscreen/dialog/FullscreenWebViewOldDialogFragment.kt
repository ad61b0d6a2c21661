/*
 * Mirrors the androidx full-screen dialog host on the platform android.app.DialogFragment, sharing
 * argument building and dialog creation through FullscreenDialogHelpers. As there, buildArguments
 * has to set the web view and listeners on the instance before it is shown, and onCreate dismisses
 * a fragment that has neither. Showing goes only through the platform fragment manager, and
 * permission requests use PermissionRequester.requestPermissions. The permissions controller
 * registration made while creating the dialog is dropped in onDestroy.
 */
package com.selviren.mobile.sdk.core.natives.fullscreen.dialog

import android.app.Activity
import android.app.Dialog
import android.app.DialogFragment
import android.content.Context
import android.content.DialogInterface
import android.os.Build
import android.os.Bundle
import android.webkit.WebView
import androidx.fragment.app.FragmentActivity
import com.selviren.mobile.sdk.core.util.WeakReferenceDelegate
import com.selviren.mobile.sdk.analytics.logging.SdkComponent
import com.selviren.mobile.sdk.core.natives.permissions.PermissionResultCallback
import com.selviren.mobile.sdk.intent.PermissionRequester

internal class FullscreenWebViewOldDialogFragment : DialogFragment(), FullscreenDialogHost {

    override var parentComponent: SdkComponent? by WeakReferenceDelegate()
    override var dialogListener: DialogInterface? by WeakReferenceDelegate()
    override var onCreateDialogListener: DialogCreateListener? by WeakReferenceDelegate()

    override var webView: WebView? = null

    override fun requestPermissionsWithCallback(
        permissions: Array<out String>,
        resultCallback: PermissionResultCallback
    ) {
        val requester = PermissionRequester
        with(this) {
            // Only allAllowed reaches the callback, and results come back through
            // onRequestPermissionsResult.
            requester.requestPermissions(this, this, permissions) { allAllowed, _, _, _ ->
                resultCallback.onResult(allAllowed)
            }
        }
    }

    override fun isHostAvailable(): Boolean {
        // Fragment.getHost and getContext exist only from API 23, so older versions check just
        // the activity.
        return if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.M) {
            context != null && activity != null && host != null
        } else {
            activity != null
        }
    }

    override fun buildArguments(
        component: SdkComponent,
        optTheme: Int?,
        dialogListener: DialogInterface?,
        onCreateDialogListener: DialogCreateListener?,
        webView: WebView?
    ): Bundle = FullscreenDialogHost.FullscreenDialogHelpers.buildArguments(
        this,
        component,
        optTheme,
        dialogListener,
        onCreateDialogListener,
        webView
    )

    /**
     * Always returns false, so nothing is ever shown through this path.
     */
    override fun showSupportDialog(activity: Activity, simpleName: String): Boolean {
        return false
    }

    /**
     * Both branches use the platform fragmentManager, even for a FragmentActivity, and show
     * commits asynchronously, so true only means the transaction was issued.
     */
    override fun showDialogOnActivity(activity: Activity, simpleName: String): Boolean {
        if (activity is FragmentActivity) {
            show(activity.fragmentManager, simpleName)
        } else {
            show(activity.fragmentManager, simpleName)
        }
        return true
    }

    /**
     * Falls back to dismissAllowingStateLoss when the dialog is not showing.
     */
    override fun dismiss() {
        if (isDialogShowing()) {
            super.dismiss()
        } else {
            super.dismissAllowingStateLoss()
        }
    }

    override fun isDialogShowing(): Boolean {
        // Elvis binds before ||, so with no dialog the result rests on isVisible alone.
        return isVisible || dialog?.isShowing ?: false
    }

    override fun createDialog(
        savedInstanceState: Bundle?,
        ctx: Context,
        args: Bundle?
    ): Dialog = FullscreenDialogHost.FullscreenDialogHelpers.createDialog(
        this,
        savedInstanceState,
        ctx,
        args
    )

    override fun onCancel(dialog: DialogInterface) {
        super.onCancel(dialog)
        dialogListener?.cancel()
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        // The dialog does not exist yet in onCreate, so dismiss goes through
        // dismissAllowingStateLoss.
        if (webView == null && onCreateDialogListener == null) {
            dismiss()
        }
    }

    /**
     * activity!! throws a NullPointerException when the fragment is detached, and the activity
     * serves as the dialog's context.
     */
    override fun onCreateDialog(savedInstanceState: Bundle?): Dialog = createDialog(
        savedInstanceState,
        activity!!,
        arguments
    )

    /**
     * The controller registration made in createDialog ends here.
     */
    override fun onDestroy() {
        super.onDestroy()

        // unregister from the permissions controller
        permissionsController?.unregister(this)
    }

    /**
     * Passes the close on to dialogListener after the platform fragment finishes its own
     * dismissal.
     */
    override fun onDismiss(dialog: DialogInterface) {
        super.onDismiss(dialog)
        dialogListener?.dismiss()
    }

    override fun onRequestPermissionsResult(
        requestCode: Int,
        permissions: Array<out String>,
        grantResults: IntArray
    ) {
        super.onRequestPermissionsResult(requestCode, permissions, grantResults)
        PermissionRequester.onRequestPermissionsResult(this, requestCode, permissions, grantResults)
    }

    /**
     * Written into outState before super so createDialog can restore it from savedInstanceState.
     */
    override fun onSaveInstanceState(outState: Bundle) {
        webView?.saveState(outState)
        super.onSaveInstanceState(outState)
    }

    /**
     * isCancelable controls whether back or cancel events can close the dialog.
     */
    override fun setDialogCancelable(cancelable: Boolean) {
        isCancelable = cancelable
    }
}
