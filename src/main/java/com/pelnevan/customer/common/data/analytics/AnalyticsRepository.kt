/*
 * Fans analytics calls out to the Firebase and Rakuten data sources. Campaign intents and events
 * go to both, while user properties go only to Firebase.
 */
package com.pelnevan.customer.common.data.analytics

import android.content.Intent
import com.pelnevan.customer.common.data.analytics.data.firebase.FirebaseAnalyticsDataSource
import com.pelnevan.customer.common.data.analytics.data.rakuten.RakutenAnalyticsDataSource
import com.pelnevan.customer.common.entities.analytics.events.AnalyticsEvent
import com.pelnevan.customer.common.entities.analytics.properties.AnalyticsProperties
import com.pelnevan.customer.common.ext.catchOrNull

class AnalyticsRepository(
    private val firebaseAnalyticsDataSource: FirebaseAnalyticsDataSource,
    private val rakutenAnalyticsDataSource: RakutenAnalyticsDataSource,
) {
    fun setProperty(property: AnalyticsProperties) {
        catchOrNull { firebaseAnalyticsDataSource.setProperty(property) }
    }

    fun trackCampaign(intent: Intent) {
        // Each data source call has its own catchOrNull wrapper, so whatever that wrapper does
        // with a Firebase failure is applied apart from the Rakuten call that follows.
        catchOrNull { firebaseAnalyticsDataSource.trackCampaign(intent) }
        catchOrNull { rakutenAnalyticsDataSource.trackCampaign(intent) }
    }

    fun trackEvent(event: AnalyticsEvent) {
        catchOrNull { firebaseAnalyticsDataSource.trackEvent(event) }
        catchOrNull { rakutenAnalyticsDataSource.logEvent(event) }
    }
}
