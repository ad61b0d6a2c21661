/*
 * Holds the status, headers and message of an HTTP response as strings. The create method builds
 * it from a map that uses those same keys.
 */
package com.selviren.mobile.sdk.payload

/**
 * Information regarding a response received to an HTTP request
 *
 */
class HttpResponsePayload(
    val status: String?,
    val headers: String?,
    val message: String?
) : SdkPayload {

    override fun getComponentName(): String = "httpResponse"

    override val parameters: Map<String, String?>
        get() {
            // Keys whose field is null are omitted, so passing an empty map to create produces an
            // empty parameters map.
            return mutableMapOf<String, String>().apply {
                status?.let { put("status", it) }
                headers?.let { put("headers", it) }
                message?.let { put("message", it) }
            }
        }

    internal companion object {

        fun create(params: Map<String, String?>): HttpResponsePayload? {
            return HttpResponsePayload(
                status = params["status"],
                headers = params["headers"],
                message = params["message"]
            )
        }
    }
}
