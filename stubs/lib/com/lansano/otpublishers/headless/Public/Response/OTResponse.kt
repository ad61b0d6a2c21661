// Stand-in for the consent SDK's response type (the SDK is outside code that no registry serves).
package com.lansano.otpublishers.headless.Public.Response

/**
 * Outcome of a call of the consent SDK: a code, a message and, on success, its data as JSON.
 */
class OTResponse(
    val responseCode: Int,
    val responseMessage: String,
    val responseData: String?
)
