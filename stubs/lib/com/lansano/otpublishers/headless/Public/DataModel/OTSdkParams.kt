// Stand-in for the consent SDK's start parameters (the SDK is outside code that no registry serves).
package com.lansano.otpublishers.headless.Public.DataModel

/**
 * Optional parameters of [com.lansano.otpublishers.headless.Public.OTPublishersHeadlessSDK.startSDK];
 * the app sets none.
 */
class OTSdkParams private constructor() {

    class SdkParamsBuilder {
        fun build(): OTSdkParams = OTSdkParams()
    }
}
