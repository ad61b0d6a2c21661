/*
 * Wraps an error's name and message as an "error" payload whose parameter map has those two keys.
 */
package com.selviren.mobile.sdk.payload

/**
 * Payload for an error.
 */
internal data class ErrorPayload(
    val name: String?,
    val message: String?
) : SdkPayload {

    private val type = "error"

    override val componentName: String = type

    /**
     * Either value may be null and is kept in the map as a null entry.
     */
    override val parameters: Map<String, String?>
        get() = mapOf(
            "name" to name,
            "message" to message,
        )

    companion object {

        /**
         * Creates an instance of [ErrorPayload].
         */
        fun create(name: String?, message: String?): ErrorPayload = ErrorPayload(name = name, message = message)
    }
}
