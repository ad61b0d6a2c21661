// Stand-in for the consent SDK's event listener (the SDK is outside code that no registry serves).
package com.lansano.otpublishers.headless.Public

import com.lansano.otpublishers.headless.Public.OTUIDisplayReason.OTUIDisplayReason

/**
 * Events of the consent views, added with [OTPublishersHeadlessSDK.addEventListener].
 */
abstract class OTEventListener {

    /** The banner is shown, for [reason]. */
    abstract fun onShowBanner(reason: OTUIDisplayReason?)

    /** Every consent view is closed; [interactionType] names the choice made, if any. */
    abstract fun allSDKViewsDismissed(interactionType: String?)
}
