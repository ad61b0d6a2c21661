/*
 * Adds card scanning to the SDK's WebView clients, so that a card scan bridge request is answered
 * only after a native scanning activity has reported its result. interceptCardScanRequest checks
 * support, registers this client with CardScanResultNotifier, starts KlarnaCardScanStartActivity
 * and blocks its thread on cardScanLatch. onCardScanResult stores the result in cardScanResponse
 * and releases the latch, after which the blocked call builds the response. The two methods share
 * cardScanLatch and cardScanResponse, so the waiting call keeps its thread until onCardScanResult
 * runs.
 */
package com.selviren.mobile.sdk.core.webview.clients

import android.content.Context
import android.content.Intent
import android.content.pm.PackageManager
import android.webkit.WebResourceResponse
import com.selviren.mobile.sdk.core.analytics.AnalyticsManager.AnalyticsEvent
import com.selviren.mobile.sdk.core.communication.CardScanResponse
import com.selviren.mobile.sdk.analytics.logging.SdkComponent
import com.selviren.mobile.sdk.core.di.createEventBuilder
import com.selviren.mobile.sdk.core.di.createTaggedBuilder
import com.selviren.mobile.sdk.core.di.logEvent
import com.selviren.mobile.sdk.config.manager.ConfigManager
import com.selviren.mobile.sdk.core.log.logException
import com.selviren.mobile.sdk.core.natives.cardscan.CardScanListener
import com.selviren.mobile.sdk.core.natives.cardscan.CardScanResultNotifier
import com.selviren.mobile.sdk.core.natives.cardscan.CreditCardData
import com.selviren.mobile.sdk.core.natives.cardscan.KlarnaCardScanStartActivity
import com.selviren.mobile.sdk.core.util.CameraSupport
import com.selviren.mobile.sdk.core.webview.clients.base.BaseWebViewClient
import java.util.concurrent.CountDownLatch

/**
 * WebViewClient is for WebViews that will be in fullscreen.
 * CardScanWebViewClient enables support for card scanning.
 * FullscreenWebViewClient enables general-purpose overrides which are needed for fullscreen WebViews.
 */
internal abstract class CardScanWebViewClient(
    parentComponent: SdkComponent?,
    val context: Context
) : BaseWebViewClient(parentComponent), CardScanListener {

    /**
     * Latch preventing Card Scan JavaScript bridge response before Card Scanning is completed
     */
    private var cardScanLatch = CountDownLatch(1)

    /**
     * Last response built by onCardScanResult. It starts as null and is read by
     * interceptCardScanRequest once the latch is released.
     */
    private var cardScanResponse: CardScanResponse? = null

    /**
     * Checks whether card scanning can be offered: card scanning support, the API feature,
     * the configuration and the device camera all have to allow it.
     */
    private fun isCardScanningSupported(): Boolean {
        // Ends up true only when every check passes. A failed check or a thrown exception leaves
        // it false.
        var hasTranslationFile = false
        try {
            // Camera support and the 'card-scanning' API feature at version 1 are checked first.
            // The configuration and the device camera are consulted only when both hold; for
            // example, if CameraSupport is unavailable, the result is false without loading the
            // configuration asset.
            val hasKlarnaFrameworkSupport = CameraSupport.isAvailable() &&
                apiFeaturesManager?.isFeatureAvailable("card-scanning", 1) == true

            if (hasKlarnaFrameworkSupport) {
                // Falls back to ConfigManager.getInstance() when no configManager is reachable. A
                // missing asset or flag counts as disabled.
                hasTranslationFile =
                    ((configManager ?: ConfigManager.getInstance()).loadAsset()?.isCardScanningEnabled ?: false) &&
                        context.packageManager.hasSystemFeature(PackageManager.FEATURE_CAMERA)
            }
        } catch (ex: Throwable) {
            // The failure is logged and reported as an analytics event, and card scanning is then
            // treated as unsupported.
            logException(
                "Failed to check if card scanning is supported, exception: ${ex.message}"
            )
            logEvent(
                createTaggedBuilder(
                    "failedToCheckIfCardScanningIsSupported",
                    "Failed to check if card scanning is supported, exception: ${ex.message}"
                )
            )
        }

        return hasTranslationFile
    }

    override fun interceptCardScanRequest(url: String?): WebResourceResponse? {
        // When scanning is unsupported, this method returns null and produces no response.
        if (isCardScanningSupported()) {
            try {
                logEvent(
                    createEventBuilder(AnalyticsEvent.CARD_SCANNING_REQUESTED)
                )

                // Registered before the activity starts, so that the scan result reaches
                // onCardScanResult.
                CardScanResultNotifier.sharedInstance.addObserver(this)

                KlarnaCardScanStartActivity.prepare(context)

                val intent = Intent(context, KlarnaCardScanStartActivity::class.java)

                // Passes the analytics session id, which may be null, to the scanning activity.
                intent.putExtra("session_id", analyticsManager?.sessionId)
                context.startActivity(intent)

                // Wait until the card scan result has arrived, so that the bridge response
                // is not sent before card scanning is completed.
                // Reset the latch if a previous scan has already released it.
                if (cardScanLatch.count == 0L) {
                    cardScanLatch = CountDownLatch(1)
                }
                // Blocks the calling thread, with no timeout, until onCardScanResult counts down.
                cardScanLatch.await()
            } catch (ex: Throwable) {
                // If starting the scan fails, the error is logged and the method still goes on to
                // build a response.
                logException(
                    "Failed to start card scanning, exception: ${ex.message}"
                )
                logEvent(
                    createTaggedBuilder(
                        "failedToProcessCardScanning",
                        "Failed to start card scanning, exception: ${ex.message}"
                    )
                )
            }

            // Built from the stored result, which is null if no result has arrived yet.
            return buildInterceptedResponse(url, cardScanResponse)
        }
        return null
    }

    override fun onCardScanResult(creditCard: CreditCardData?) {
        try {
            cardScanResponse =
                when (creditCard) {
                    // A null card still yields a response with every field null, so the waiting
                    // request has something to return. scannedImagePath is null in both branches.
                    null -> CardScanResponse(
                        scannedImagePath = null,
                        accountNumber = null,
                        expiryDateMonth = null,
                        expiryDateYear = null,
                        securityCode = null
                    )
                    else -> CardScanResponse(
                        scannedImagePath = null,
                        accountNumber = creditCard.number,
                        expiryDateMonth = creditCard.month,
                        expiryDateYear = creditCard.year,
                        securityCode = creditCard.securityCode
                    )
                }
        } catch (ex: Throwable) {
            logException(
                "Failed to create card scanning result response, exception: ${ex.message}"
            )
            logEvent(
                createTaggedBuilder(
                    "failedToProcessCardScanning",
                    "Failed to create card scanning result response, exception: ${ex.message}"
                )
            )
        }

        // Counted down outside the try, so the waiting interceptCardScanRequest is released even
        // when building the response throws.
        cardScanLatch.countDown()
    }

    override fun interceptCardScanOrDefault(url: String?): WebResourceResponse? {
        // Only reports whether scanning is supported. It never starts a scan or waits.
        return buildCardScanSupportResponse(url, isCardScanningSupported())
    }
}
