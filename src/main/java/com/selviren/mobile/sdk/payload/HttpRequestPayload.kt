/*
 * Carries an HTTP request description as five fields that are already strings. The create method
 * fills them from a parameter map, and parameters reads them back out, so matching keys round-trip
 * unchanged.
 */
package com.selviren.mobile.sdk.payload

/**
 * Information regarding a request sent to an HTTP server
 *
 */
class HttpRequestPayload(
    val url: String?,
    val method: String?,
    val followRedirects: String?,
    val headers: String?,
    val timeout: String?
) : SdkPayload {

    override fun getComponentName(): String = "httpRequest"

    override val parameters: Map<String, String?>
        get() {
            // Null fields are left out instead of mapped to null. A request with only url and
            // method set therefore yields a two-entry map.
            return mutableMapOf<String, String>().apply {
                url?.let { put("url", it) }
                method?.let { put("method", it) }
                followRedirects?.let { put("followRedirects", it) }
                headers?.let { put("headers", it) }
                timeout?.let { put("timeout", it) }
            }
        }

    internal companion object {

        /**
         * Returns a payload for any map, even an empty one, and every key that is absent becomes a
         * null field.
         */
        fun create(params: Map<String, String?>): HttpRequestPayload? {
            return HttpRequestPayload(
                url = params["url"],
                method = params["method"],
                followRedirects = params["followRedirects"],
                headers = params["headers"],
                timeout = params["timeout"]
            )
        }
    }
}
