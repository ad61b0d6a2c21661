/*
 * Detaches the view when its parent is a ViewGroup; otherwise does nothing.
 */
package com.selviren.mobile.sdk.intent

import android.view.View
import android.view.ViewGroup

internal fun View.removeFromParent() {
    val parent = this.parent
    if (parent is ViewGroup) {
        parent.removeView(this)
    }
}
