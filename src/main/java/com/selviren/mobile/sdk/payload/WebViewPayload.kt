/*
 * Describes a WebView as a "webView" payload made of its URL, an instance id taken from its hash
 * string and the class name of the Activity hosting it. The factory finds that Activity by
 * unwrapping the view's context, and equality and hashing compare all three fields.
 */
package com.selviren.mobile.sdk.payload

import android.app.Activity
import android.content.Context
import android.content.ContextWrapper
import android.webkit.WebView
import com.selviren.mobile.sdk.component.util.toHashString

/**
 * Payload for a WebView
 */
internal class WebViewPayload(
    val url: String?,
    val instanceId: String?,
    val windowClassName: String?
) : SdkPayload {

    private val type = "webView"

    override val componentName = type

    override val parameters: Map<String, String?>
        get() = mapOf(
            "webViewUrl" to url,
            "webViewInstanceId" to instanceId,
            "windowClassName" to windowClassName
        )

    override fun equals(other: Any?): Boolean {
        if (this === other) return true
        if (other !is WebViewPayload) return false

        if (url != other.url) return false
        if (instanceId != other.instanceId) return false
        if (windowClassName != other.windowClassName) return false

        return true
    }

    override fun hashCode(): Int {
        var result = url?.hashCode() ?: 0
        result = 31 * result + (instanceId?.hashCode() ?: 0)
        result = 31 * result + (windowClassName?.hashCode() ?: 0)
        return result
    }

    override fun toString(): String {
        return "WebViewPayload(webViewUrl=$url, webViewInstanceId=$instanceId, windowClassName=$windowClassName)"
    }

    companion object {
        fun fromWebView(webView: WebView?): WebViewPayload {
            val url = webView?.url?.replace("file://", "")
            val instanceId = webView?.toHashString()

            // The view's context may be a wrapper around the Activity, so the loop steps inward
            // through baseContext until it reaches an Activity.
            var context: Context? = webView?.context
            var activity: Activity? = null
            while (context is ContextWrapper) {
                if (context is Activity) {
                    activity = context
                    break
                }
                val nextContext = context.baseContext
                // A wrapper whose base context is itself would make the loop run forever, so the
                // walk stops there.
                if (context == nextContext) {
                    break
                }
                context = nextContext
            }

            // If the walk ends on a context that is not a wrapper, or the view is null, no
            // Activity is found and the class name stays null.
            val windowClassName = activity?.javaClass?.name

            return WebViewPayload(
                url,
                instanceId,
                windowClassName
            )
        }
    }
}
