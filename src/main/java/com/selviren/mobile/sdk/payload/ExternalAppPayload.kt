/*
 * Wraps a single URL under the "externalApp" component and passes it through unchanged, so a null
 * url still yields a "url" key with a null value.
 */
package com.selviren.mobile.sdk.payload

/**
 * Information regarding external app to be displayed
 *
 */
data class ExternalAppPayload(val url: String?) : SdkPayload {

    override fun getComponentName(): String = "externalApp"

    override val parameters: Map<String, String?>
        get() = mapOf(
            "url" to url
        )

    internal companion object {

        fun create(url: String?): ExternalAppPayload =
            ExternalAppPayload(
                url = url
            )
    }
}
