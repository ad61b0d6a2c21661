/*
 * Acts as a pass-through for one card scan. onCreate builds an analytics manager tagged with the
 * session id and starts KlarnaCardScanActivity for a result. onActivityResult turns the returned
 * extras into CreditCardData, logs events, passes the card or null to the shared
 * CardScanResultNotifier and finishes. Each matching result makes exactly one setResult call, with
 * null for a cancel, for 51000 and for any other code.
 */
package com.selviren.mobile.sdk.core.natives.cardscan

import android.app.Activity
import android.content.Context
import android.content.Intent
import android.os.Bundle
import com.getbouncer.cardscan.base.d
import com.selviren.mobile.sdk.core.analytics.AnalyticsLogger
import com.selviren.mobile.sdk.core.analytics.AnalyticsManager
import com.selviren.mobile.sdk.core.analytics.event.toLogEvent
import com.selviren.mobile.sdk.core.analytics.model.AnalyticsEvent

class KlarnaCardScanStartActivity : Activity() {

    private val REQUEST_CODE: Int = 51234
    var analyticsManager: AnalyticsManager? = null

    companion object {
        /**
         * Read in onCreate and sent as the apiKey extra, so it must be set before this activity
         * starts. If it is null, the extra is null.
         */
        var apiKey: String? = null
        fun initialize(context: Context) {
            d.C(context)
        }
    }

    override fun onActivityResult(requestCode: Int, resultCode: Int, data: Intent?) {
        if (isScanRequest(requestCode)) {
            if (resultCode == Activity.RESULT_OK) {
                val card: CreditCardData? = parseCreditCard(data)
                card?.let {
                    // parseCreditCard already returns null for a blank number, so every non-null
                    // card logs this event.
                    if (it.number?.isNotBlank() == true) {
                        trackEvent(AnalyticsManager.AnalyticsEvent.CARD_SCANNING_SUCCESS.toLogEvent())
                    }
                    if (it.year?.isNotBlank() == true && it.month?.isNotBlank() == true) {
                        trackEvent(AnalyticsManager.AnalyticsEvent.CARD_SCANNING_EXPIRATION_DETECTED.toLogEvent())
                    }
                }
                CardScanResultNotifier.getInstance().setResult(card)
            } else if (resultCode == Activity.RESULT_CANCELED) {
                trackEvent(AnalyticsManager.AnalyticsEvent.CARD_SCANNING_CLOSED_BY_USER.toLogEvent())
                CardScanResultNotifier.getInstance().setResult(null)
            } else if (resultCode == 51000) {
                // camera permission was rejected
                trackEvent(AnalyticsManager.AnalyticsEvent.CARD_SCANNING_PERMISSION_REJECTED.toLogEvent())
                CardScanResultNotifier.getInstance().setResult(null)
            } else {
                CardScanResultNotifier.getInstance().setResult(null)
            }
            // Results with other request codes are ignored and the activity keeps running.
            finish()
        }
    }

    private fun parseCreditCard(intent: Intent?): CreditCardData? {
        intent?.let {
            val cardNumber = it.getStringExtra("cardNumber")
            val expiryMonth = it.getStringExtra("expiryMonth")
            val expiryYear = it.getStringExtra("expiryYear")

            // No card is built without a number, even when expiry extras exist. cvv is always null
            // here, so securityCode is null on cards from this path.
            if (cardNumber.isNullOrBlank()) {
                return null
            }
            return CreditCardData(
                cardNumber = cardNumber,
                expiryMonth = expiryMonth,
                expiryYear = expiryYear,
                cvv = null
            )
        }
        return null
    }

    private fun isScanRequest(requestCode: Int): Boolean {
        return requestCode == REQUEST_CODE
    }

    private fun trackEvent(event: AnalyticsEvent.Builder) {
        analyticsManager?.trackEvent(event)
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        initialize(this)
        val sessionId = intent.getStringExtra(CardScanKeys.SESSION_ID_KEY)
        analyticsManager = AnalyticsManager(
            dispatcher = null,
            logHandler = AnalyticsLogger.createLogEvent(null, sessionId)
        )
        val scanIntent = Intent(this, KlarnaCardScanActivity::class.java)
        // Every extra of the launching intent, session id included, is copied first. The later
        // apiKey put then overrides any extra of the same name.
        intent?.let { scanIntent.putExtras(it) }
        scanIntent.putExtra("apiKey", apiKey)
        // When the activity is recreated from saved state, the scan was already launched, so it is
        // not started again.
        if (savedInstanceState == null) {
            startActivityForResult(scanIntent, REQUEST_CODE)
        }
    }
}
