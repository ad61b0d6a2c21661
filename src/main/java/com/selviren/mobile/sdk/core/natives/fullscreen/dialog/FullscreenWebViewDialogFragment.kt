/*
 * Shows a WebView full screen in an androidx DialogFragment, leaving argument building and dialog
 * construction to FullscreenDialogHelpers. buildArguments must run before the fragment is shown,
 * because it stores the web view and listeners on this instance and puts only the theme into the
 * Bundle; onCreateDialog later reads them back. Cancel and dismiss events are passed on to
 * dialogListener, and permission requests go through PermissionRequester. The permissions
 * controller registration made during dialog creation lasts until onDestroy.
 */
package com.selviren.mobile.sdk.core.natives.fullscreen.dialog

import android.app.Activity
import android.app.Dialog
import android.content.Context
import android.content.DialogInterface
import android.os.Bundle
import android.webkit.WebView
import androidx.fragment.app.DialogFragment
import androidx.fragment.app.FragmentActivity
import com.selviren.mobile.sdk.core.util.WeakReferenceDelegate
import com.selviren.mobile.sdk.analytics.logging.SdkComponent
import com.selviren.mobile.sdk.core.natives.permissions.PermissionResultCallback
import com.selviren.mobile.sdk.intent.PermissionRequester

internal class FullscreenWebViewDialogFragment : DialogFragment(), FullscreenDialogHost {

    override var parentComponent: SdkComponent? by WeakReferenceDelegate()
    override var dialogListener: DialogInterface? by WeakReferenceDelegate()
    override var onCreateDialogListener: DialogCreateListener? by WeakReferenceDelegate()

    /**
     * Kept as a plain field, not in arguments, so an instance the framework recreates from saved
     * state starts with it null.
     */
    override var webView: WebView? = null

    override fun requestPermissionsWithCallback(permissions: Array<out String>, resultCallback: PermissionResultCallback) {
        val requester = PermissionRequester
        with(this) {
            // Only the all-allowed flag reaches resultCallback; the other three values are
            // dropped.
            requester.requestPermissionsSupport(this, this, permissions) { allAllowed, _, _, _ ->
                resultCallback.onResult(allAllowed)
            }
        }
    }

    override fun isHostAvailable(): Boolean {
        return context != null && host != null && activity != null
    }

    override fun onRequestPermissionsResult(
        requestCode: Int,
        permissions: Array<out String>,
        grantResults: IntArray
    ) {
        super.onRequestPermissionsResult(requestCode, permissions, grantResults)
        PermissionRequester.onRequestPermissionsResult(this, requestCode, permissions, grantResults)
    }

    override fun buildArguments(
        component: SdkComponent,
        optTheme: Int?,
        dialogListener: DialogInterface?,
        onCreateDialogListener: DialogCreateListener?,
        webView: WebView?,
    ): Bundle =
        FullscreenDialogHost.FullscreenDialogHelpers.buildArguments(
            this,
            component,
            optTheme,
            dialogListener,
            onCreateDialogListener,
            webView,
        )

    override fun onSaveInstanceState(outState: Bundle) {
        // The WebView state goes into the fragment's own outState before super, and comes back as
        // savedInstanceState in createDialog, where restoreState applies it.
        webView?.saveState(outState)
        super.onSaveInstanceState(outState)
    }

    override fun showSupportDialog(activity: Activity, simpleName: String): Boolean {
        return if (activity is FragmentActivity) {
            show(activity.supportFragmentManager, simpleName)
            true
        } else {
            false
        }
    }

    /**
     * showNow commits synchronously, so the fragment is added before true is returned, unlike show
     * in showSupportDialog.
     */
    override fun showDialogOnActivity(activity: Activity, simpleName: String): Boolean {
        return if (activity is FragmentActivity) {
            showNow(activity.supportFragmentManager, simpleName)
            true
        } else {
            false
        }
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
        // The elvis binds tighter than ||, so a null dialog counts as not showing unless the
        // fragment itself is visible.
        return isVisible || dialog?.isShowing ?: false
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        if (webView == null && onCreateDialogListener == null) {
            // In onCreate no dialog exists yet, so dismiss takes the dismissAllowingStateLoss path
            // when buildArguments supplied neither a web view nor a creation listener.
            dismiss()
        }
    }

    override fun createDialog(
        savedInstanceState: Bundle?,
        ctx: Context,
        args: Bundle?,
    ): Dialog = FullscreenDialogHost.FullscreenDialogHelpers.createDialog(
        this,
        savedInstanceState,
        ctx,
        args,
    )

    override fun onCancel(dialogInterface: DialogInterface) {
        super.onCancel(dialogInterface)
        dialogListener?.cancel()
    }

    override fun onDismiss(dialogInterface: DialogInterface) {
        super.onDismiss(dialogInterface)
        dialogListener?.dismiss()
    }

    /**
     * requireContext throws if the fragment is not attached, and arguments carries the theme put
     * there by buildArguments.
     */
    override fun onCreateDialog(savedInstanceState: Bundle?): Dialog = createDialog(
        savedInstanceState,
        requireContext(),
        arguments,
    )

    /**
     * This unregister pairs with the register call made in createDialog.
     */
    override fun onDestroy() {
        super.onDestroy()

        // unregister from the permissions controller
        permissionsController?.unregister(this)
    }

    override fun setDialogCancelable(cancelable: Boolean) {
        isCancelable = cancelable
    }
}
