// Stand-in for the consent SDK's start callback (the SDK is outside code that no registry serves).
package com.lansano.otpublishers.headless.Public

import com.lansano.otpublishers.headless.Public.Response.OTResponse

/**
 * Answer of [OTPublishersHeadlessSDK.startSDK], on the main thread.
 */
interface OTCallback {
    fun onSuccess(otSuccessResponse: OTResponse)

    fun onFailure(otErrorResponse: OTResponse)
}
