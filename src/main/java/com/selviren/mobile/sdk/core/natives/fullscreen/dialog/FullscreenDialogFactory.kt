/*
 * Picks the fragment class that hosts a fullscreen WebView dialog based on the activity's type,
 * and returns it as a FullscreenDialogHost. A FragmentActivity gets
 * FullscreenWebViewDialogFragment, and any other Activity gets FullscreenWebViewOldDialogFragment.
 * Both branches build their arguments from the same component, theme, dialog interface, listener
 * and WebView inputs.
 */
package com.selviren.mobile.sdk.core.natives.fullscreen.dialog

import android.app.Activity
import android.content.DialogInterface
import android.webkit.WebView
import androidx.fragment.app.FragmentActivity
import com.selviren.mobile.sdk.analytics.logging.SdkComponent

internal object FullscreenDialogFactory {

    const val DIALOG_THEME_KEY = "dialogTheme"

    internal fun createDialog(
        activity: Activity,
        parentComponent: SdkComponent,
        theme: Int?,
        dialogInterface: DialogInterface? = null,
        listener: DialogCreateListener? = null,
        webView: WebView? = null
    ): FullscreenDialogHost {
        val dialog = if (activity is FragmentActivity) {
            FullscreenWebViewDialogFragment().also {
                // The arguments are attached before the fragment is returned, so they are already
                // set when the caller shows it.
                it.arguments = it.buildArguments(parentComponent, theme, dialogInterface, listener, webView)
            }
        } else {
            FullscreenWebViewOldDialogFragment().also {
                it.arguments = it.buildArguments(parentComponent, theme, dialogInterface, listener, webView)
            }
        }

        return dialog
    }

}
