/*
 * Describes a shared file for analytics under type shareFile. toMap skips null fields; a parsed
 * data URI adds its MIME type, base64 flag and content, and the raw value is added as dataUri.
 * Both the content and the raw value pass through m_2.f0 with 30.
 */
package com.selviren.mobile.sdk.core.analytics.model.payload

import Wn.m_2
import com.selviren.mobile.sdk.core.util.DataUri

internal data class ShareFilePayload(
    private val fileName: String?,
    private val dataUri: DataUri?,
    private val dataUriRawValue: String?
) : AnalyticsPayload {
    override val type: String
        get() = "shareFile"

    override fun toMap(): Map<String, String> {
        val result = mutableMapOf<String, String>()
        fileName?.let { result["fileName"] = it }
        dataUri?.let { uri ->
            result["mimeType"] = uri.mimeType
            // Stored as the text "true" or "false".
            result["base64"] = uri.isBase64Encoded.toString()
            result["content"] = m_2.f0(30, uri.data)
        }
        dataUriRawValue?.apply {
            result["dataUri"] = m_2.f0(30, this)
        }
        return result
    }
}
