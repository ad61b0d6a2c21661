/*
 * Describes a WebViewWrapper as a "webViewWrapper" payload whose only value is the wrapper's hash
 * string, used as its instance id.
 */
package com.selviren.mobile.sdk.payload

import com.selviren.mobile.sdk.component.util.toHashString
import com.selviren.mobile.sdk.core.webview.WebViewWrapper

/**
 * Payload for a WebView wrapper
 */
internal class WebViewWrapperPayload(
    val instanceId: String?
) : SdkPayload {

    private val type = "webViewWrapper"

    override val componentName = type

    override val parameters: Map<String, String?>
        get() = mapOf(
            "instanceId" to instanceId
        )

    companion object {
        fun fromWebViewWrapper(webViewWrapper: WebViewWrapper?): WebViewWrapperPayload {
            // A null wrapper gives a null instance id, which still appears in the parameter map
            // under "instanceId".
            val instanceId = webViewWrapper?.toHashString()

            return WebViewWrapperPayload(
                instanceId
            )
        }
    }
}
