/*
 * Records which internal browser type is in use and, optionally, a close reason, under the
 * "internalBrowser" component.
 */
package com.selviren.mobile.sdk.payload

/**
 * Information regarding internal browser used to display external services
 *
 */
data class InternalBrowserPayload(
    val type: String?,
    val closeReason: String?
) : SdkPayload {

    override fun getComponentName(): String = "internalBrowser"

    override val parameters: Map<String, String?>
        get() = mapOf(
            "type" to type,
            "closeReason" to closeReason
        )

    internal companion object {

        // closeReason defaults to null, and the map then still contains a "closeReason" key with a
        // null value.
        fun create(type: String?, closeReason: String? = null): InternalBrowserPayload =
            InternalBrowserPayload(
                type = type,
                closeReason = closeReason
            )
    }
}
