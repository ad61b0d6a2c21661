/*
 * Wraps a single url, which may be null, as an SdkPayload reported under the component name
 * returnUrl, with that url as its only parameter.
 */
package com.selviren.mobile.sdk.payload

data class ReturnUrlPayload(
    val url: String?
) : SdkPayload {

    private val type: String = "returnUrl"

    override fun getParameters(): Map<String, Any?> {
        return mapOf(
            "url" to url
        )
    }

    override fun getComponentName(): String = type

    companion object {
        fun create(url: String?): ReturnUrlPayload = ReturnUrlPayload(url)
    }
}
