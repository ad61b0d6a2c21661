/*
 * Provides debug hooks whose instance methods do nothing or return null, plus companion checks
 * that decide whether debug mode is on. Debug mode needs both the current application's debuggable
 * flag and an override check, and that override check returns false.
 */
package com.selviren.mobile

import android.content.Context
import android.content.pm.ApplicationInfo
import android.webkit.WebResourceRequest
import com.selviren.mobile.sdk.api.ApplicationHolder
import com.selviren.mobile.sdk.analytics.logging.SdkComponent
import com.selviren.mobile.sdk.core.communication.WebViewMessage
import java.util.HashMap

class DebugManager internal constructor(component: SdkComponent?) {

    fun interceptRequest(request: WebResourceRequest?) = Unit

    fun handleMessage(message: WebViewMessage?) = Unit

    fun buildDebugInfo(context: Context): HashMap<*, *>? {
        return null
    }

    companion object {

        /**
         * Tests FLAG_DEBUGGABLE in the current application's ApplicationInfo flags with a bitwise
         * and. It gives false when ApplicationHolder returns no application.
         */
        internal fun isAppDebuggable(): Boolean {
            val context = ApplicationHolder.getCurrentApplication()
            val debuggable = context?.let {
                (it.applicationInfo.flags and ApplicationInfo.FLAG_DEBUGGABLE) != 0
            } ?: false
            return debuggable
        }

        internal fun isDebugOverrideEnabled(): Boolean {
            // Debug override is disabled for all apps
            return false
        }

        /**
         * The && short-circuits, so the override check runs only for a debuggable app. Because the
         * override returns false, this property evaluates to false.
         */
        internal val isDebugModeEnabled: Boolean
            get() = isAppDebuggable() && isDebugOverrideEnabled()
    }
}
