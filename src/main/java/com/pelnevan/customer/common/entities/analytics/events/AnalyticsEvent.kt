/*
 * Base type for analytics events; the empty companion gives factory extensions a place to attach.
 */
package com.pelnevan.customer.common.entities.analytics.events

abstract class AnalyticsEvent {
    companion object {}
}
