package com.selviren.mobile.sdk.payload

/**
 * Base class for a [SdkPayload] whose parameters are a copy of the map it was created with
 *
 */
abstract class BasePayload2(private val params: Map<String, String?>) : SdkPayload {
    /**
     * toMap returns a fresh read-only copy on every read, so callers never receive the stored map
     * itself.
     */
    override val parameters: Map<String, String?>
        get() = params.toMap()
}
