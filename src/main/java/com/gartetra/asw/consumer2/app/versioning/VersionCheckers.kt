/*
 * Exposes ConsumerApp.instance.updateChecker as a Context extension; the receiver Context itself
 * is not used.
 */
package com.gartetra.asw.consumer2.app.versioning

import android.content.Context
import com.gartetra.asw.consumer2.app.ConsumerApp

abstract class VersionCheckers {
    companion object {
        fun Context.getVersionChecker(): VersionChecker? {
            return ConsumerApp.instance.updateChecker
        }
    }
}
