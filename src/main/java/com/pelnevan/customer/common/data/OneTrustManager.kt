/*
 * Connects the OneTrust consent SDK to the app's tracking libraries. initializeOneTrust reads the
 * app id and CDN location from ConfigRepository and starts the SDK. updateSdksPermissions then
 * re-reads consent for three SDK names and turns product-repository tracking, Firebase Analytics
 * and Firebase Performance on or off. It runs after a startup failure, when no banner is needed,
 * and when all SDK views are dismissed. All SDK work runs on app.appScope, and a config map links
 * each SDK name to its OneTrust id.
 */
package com.pelnevan.customer.common.data

import androidx.appcompat.app.AppCompatActivity
import com.google.firebase.analytics.FirebaseAnalytics
import com.google.firebase.analytics.FirebaseAnalytics.ConsentStatus
import com.google.firebase.analytics.FirebaseAnalytics.ConsentType
import com.google.firebase.perf.FirebasePerformance
import com.lansano.otpublishers.headless.Public.DataModel.OTSdkParams
import com.lansano.otpublishers.headless.Public.OTCallback
import com.lansano.otpublishers.headless.Public.OTPublishersHeadlessSDK
import com.lansano.otpublishers.headless.Public.OTUIDisplayReason.OTUIDisplayReason
import com.lansano.otpublishers.headless.Public.Response.OTResponse
import com.pelnevan.customer.common.AppConfigKey
import com.pelnevan.customer.common.BaseTPSApp
import com.pelnevan.customer.common.data.product.ProductRepository
import kotlinx.coroutines.async
import kotlinx.coroutines.launch
import timber.log.Timber

class OneTrustManager(
    private val app: BaseTPSApp,
    private val configRepository: ConfigRepository,
    private val recommendedProductsProvider: ProductRepository
) {

    private val oneTrustSdk = OTPublishersHeadlessSDK(app)

    // An SDK without a configured OneTrust id counts as allowed
    suspend fun checkOneTrustPermissions(sdkName: String): Boolean {
        // The cast is unchecked: the config value is assumed to map SDK names to ids, and a
        // missing map makes every check return true.
        @Suppress("UNCHECKED_CAST")
        val ids = configRepository.getValue(AppConfigKey.OneTrustSDKIds) as Map<String, String>?

        return ids?.get(sdkName)?.let {
            // A status above zero counts as consent; zero or a negative status denies the SDK.
            oneTrustSdk.getConsentStatusForSDKId(it) > 0
        } ?: true
    }

    /**
     * Returns at once, and onSuccess runs only from the SDK's success callback, so it is never
     * called when config is missing or startup fails.
     */
    fun initializeOneTrust(onSuccess: () -> Unit) {
        Timber.tag("ONETRUST").d("initializeOneTrust")

        app.appScope.launch {
            val oneTrustMobileAppId = configRepository.getString(AppConfigKey.OneTrustMobileAppId)
            val oneTrustContinentCode = configRepository.getString(AppConfigKey.OneTrustCdnLocation)

            // Without both values nothing is started or registered and onSuccess is not called.
            if (oneTrustMobileAppId.isNullOrBlank() || oneTrustContinentCode.isNullOrBlank()) return@launch

            OTPublishersHeadlessSDK.enableOTSDKLog(-1)
            val sdkParams = OTSdkParams.SdkParamsBuilder().build()
            // The language falls back to "EN" when the config has no locale.
            oneTrustSdk.startSDK(
                oneTrustContinentCode,
                oneTrustMobileAppId,
                configRepository.locale?.lang ?: "EN",
                sdkParams,
                object : OTCallback {
                    override fun onFailure(otErrorResponse: OTResponse) {
                        val responseCode = otErrorResponse.responseCode
                        val responseMessage = otErrorResponse.responseMessage
                        Timber.tag("ONETRUST").w("OTCallback.onFailure: $responseCode - $responseMessage")

                        // After a failure, tracking flags are still set from whatever consent the
                        // SDK reports, and unconfigured SDKs stay allowed.
                        updateSdksPermissions()
                    }

                    override fun onSuccess(otSuccessResponse: OTResponse) {
                        Timber.tag("ONETRUST").i("OTCallback.onSuccess: ${otSuccessResponse.responseData}")

                        // Success only signals the caller; permissions are applied later by
                        // updatePermissions or the event listener.
                        onSuccess()
                    }
                })

            oneTrustSdk.addEventListener(OneTrustEventListener())
        }
    }

    fun showPreferenceCenter(activity: AppCompatActivity) {
        oneTrustSdk.showPreferenceCenterUI(activity)
    }

    /**
     * When a banner is shown, permissions are applied later by OneTrustEventListener once the
     * views are dismissed; otherwise they are applied right away.
     */
    fun updatePermissions(activity: AppCompatActivity) {
        Timber.tag("ONETRUST").d("updatePermissions")

        val shouldShowBanner = oneTrustSdk.shouldShowBanner()
        if (shouldShowBanner) {
            oneTrustSdk.showBannerUI(activity)
        } else {
            Timber.tag("ONETRUST").d("shouldShowBanner == false")
            updateSdksPermissions()
        }
    }

    fun updateSdksPermissions() {
        app.appScope.launch {
            // The three lookups start together and are awaited in a fixed order. For example, if
            // only firebase_analytics has an id and its status is 0, analytics is denied, while
            // insider and performance stay enabled because they have no id.
            val insiderRetriever = async { checkOneTrustPermissions("insider") }
            val firebaseRetriever = async { checkOneTrustPermissions("firebase_analytics") }
            val performanceRetriever = async { checkOneTrustPermissions("firebase_performance") }

            val insiderEnabled = insiderRetriever.await()
            recommendedProductsProvider.setTrackingEnabled(insiderEnabled)

            // One consent flag drives both ad-storage consent and analytics collection, and the
            // block returns it for logging.
            val firebaseEnabled = FirebaseAnalytics.getInstance(app).run {
                val adsEnabled = firebaseRetriever.await()
                setConsent(
                    mapOf(ConsentType.AD_STORAGE to if (adsEnabled) ConsentStatus.GRANTED else ConsentStatus.DENIED)
                )
                setAnalyticsCollectionEnabled(adsEnabled)
                adsEnabled
            }

            val firebasePerfEnabled = performanceRetriever.await()
            FirebasePerformance.getInstance().setPerformanceCollectionEnabled(firebasePerfEnabled)

            Timber.tag("ONETRUST").i("insiderEnabled: $insiderEnabled")
            Timber.tag("ONETRUST").i("firebaseEnabled: $firebaseEnabled")
            Timber.tag("ONETRUST").i("firebasePerfEnabled: $firebasePerfEnabled")
        }
    }

    /**
     * The class is inner so its callbacks can call the enclosing manager's updateSdksPermissions.
     */
    inner class OneTrustEventListener : BaseOneTrustEventListener() {
        // Callback function to be called when all OneTrust SDK View are dismissed
        override fun allSDKViewsDismissed(sdkName: String?) {
            Timber.tag("ONETRUST").d("allSDKViewsDismissed: $sdkName")
            updateSdksPermissions()
        }

        override fun onShowBanner(reason: OTUIDisplayReason?) {
            Timber.tag("ONETRUST").d("onShowBanner: ${reason?.responseMessage}")
        }
    }
}
