/*
 * Base type for analytics events: a fixed event name plus a parameter map that each subclass
 * supplies.
 */
package com.pelnevan.customer.common.data.analytics.data.firebase.events

import com.pelnevan.customer.common.data.analytics.data.AnalyticsValue

abstract class AnalyticsEvent(val eventName: String) {
    abstract val params: Map<String, AnalyticsValue>
}
