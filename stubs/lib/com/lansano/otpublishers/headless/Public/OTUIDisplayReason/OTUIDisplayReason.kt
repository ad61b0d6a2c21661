// Stand-in for the consent SDK's UI display reason (the SDK is outside code that no registry serves).
package com.lansano.otpublishers.headless.Public.OTUIDisplayReason

/**
 * Why a consent view is shown.
 */
class OTUIDisplayReason(
    val responseCode: Int,
    val responseMessage: String
)
