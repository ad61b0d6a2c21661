/*
 * Wraps a single url, which may be null, under the component name sandboxedInternalBrowser; create
 * is a plain factory that forwards its argument to the constructor.
 */
package com.selviren.mobile.sdk.payload

data class SandboxInternalBrowserPayload(
    val url: String?
) : SdkPayload {

    private val type: String = "sandboxedInternalBrowser"

    override fun getParameters(): Map<String, Any?> {
        return mapOf(
            "url" to url
        )
    }

    override fun getComponentName(): String = type

    companion object {
        fun create(url: String?): SandboxInternalBrowserPayload = SandboxInternalBrowserPayload(url)
    }
}
