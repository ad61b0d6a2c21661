/*
 * Starts the consent SDK only when both the app id and the CDN location are configured, passing
 * the app language and default SDK params. It then registers a ConsentEventListener built from
 * this manager on the same SDK instance.
 */
package com.pelnevan.customer.common.data.permissions

import L4.t_2
import com.lansano.otpublishers.headless.Public.DataModel.OTSdkParams
import com.lansano.otpublishers.headless.Public.OTPublishersHeadlessSDK
import com.pelnevan.customer.common.entities.configuration.AppConfigKey
import consent.ConsentInitCallback
import consentevents.ConsentEventListener

internal suspend fun PrivacyPermissionsManager.initializeOneTrust(context: ConsentInitCallback) {
    val oneTrustMobileAppId = configurationRepository.getConfig(AppConfigKey.OneTrustMobileAppId, false)
    val oneTrustCdnLocation = configurationRepository.getConfig(AppConfigKey.OneTrustCdnLocation, false)

    // If either value is null or blank, setup is skipped entirely: the SDK is not started and no
    // listener is added.
    if (!oneTrustMobileAppId.isNullOrBlank() && !oneTrustCdnLocation.isNullOrBlank()) {
        OTPublishersHeadlessSDK.enableOTSDKLog(-1)

        val langLocal: String?
        val otSdkParams: OTSdkParams?
        val sdkParamsBuilder = OTSdkParams.SdkParamsBuilder()

        otSdkParams = sdkParamsBuilder.build()

        // Uses "EN" when no language is set; otherwise uses the language's toString form.
        langLocal = configurationRepository.settings.language?.toString() ?: "EN"


        this.oneTrustSdk.startSDK(
            oneTrustCdnLocation,
            oneTrustMobileAppId,
            langLocal,
            otSdkParams,
            t_2(16,context,this)
        )
        val oTResponseListenerv = ConsentEventListener(this)
        this.oneTrustSdk.addEventListener(oTResponseListenerv)
    }
}
