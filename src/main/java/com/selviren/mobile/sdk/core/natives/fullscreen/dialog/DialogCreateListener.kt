/*
 * Callback that receives a created Dialog and its saved instance state, which may be null.
 */
package com.selviren.mobile.sdk.core.natives.fullscreen.dialog

import android.app.Dialog
import android.os.Bundle

internal interface DialogCreateListener {

    fun onDialogCreated(
        dialog: Dialog,
        savedInstanceState: Bundle?,
    )
}
