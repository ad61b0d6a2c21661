/*
 * Snapshots a WebView resource request into plain fields reported under the component name
 * webResourceRequest. create reads each property from the request, guards isRedirect by API level,
 * and serialises the header map to JSON with GsonSerializer. getParameters then turns the booleans
 * into strings.
 */
package com.selviren.mobile.sdk.payload

import android.os.Build
import android.webkit.WebResourceRequest
import com.selviren.mobile.sdk.core.util.GsonSerializer

data class WebResourceRequestPayload(
    val url: String?,
    val isForMainFrame: Boolean?,
    val isRedirect: Boolean?,
    val hasGesture: Boolean?,
    val method: String?,
    val requestHeaders: String?
) : SdkPayload {

    private val type: String = "webResourceRequest"

    override fun getParameters(): Map<String, Any?> {
        return mapOf(
            "url" to url,
            "isForMainFrame" to isForMainFrame?.toString(),
            "isRedirect" to isRedirect?.toString(),
            "hasGesture" to hasGesture?.toString(),
            "method" to method,
            "headers" to requestHeaders
        )
    }

    override fun getComponentName(): String = type

    companion object {
        /**
         * With a null request, url, isForMainFrame, isRedirect, hasGesture and method are all
         * null.
         */
        fun create(webResourceRequest: WebResourceRequest?): WebResourceRequestPayload {
            // isRedirect is only available from API 24 on
            val isRedirect =
                if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.N && webResourceRequest != null) {
                    webResourceRequest.isRedirect
                } else {
                    // Below API 24, or when there is no request, isRedirect stays null rather than
                    // defaulting to false.
                    null
                }

            return WebResourceRequestPayload(
                webResourceRequest?.url?.toString(),
                isForMainFrame = webResourceRequest?.isForMainFrame,
                isRedirect = isRedirect,
                hasGesture = webResourceRequest?.hasGesture(),
                method = webResourceRequest?.method,
                requestHeaders = GsonSerializer.toJsonOrNull(webResourceRequest?.requestHeaders)
            )
        }
    }
}
