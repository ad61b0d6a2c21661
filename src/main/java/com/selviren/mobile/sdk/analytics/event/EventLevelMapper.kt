/*
 * Turns analytics events into ErrorFactory builders, picking the factory method from the event's
 * level. It also gives a direct builder from a name and message.
 */
package com.selviren.mobile.sdk.analytics.event

import com.selviren.mobile.sdk.component.analytics.AnalyticsManager.AnalyticsEvent
import com.selviren.mobile.sdk.component.analytics.AnalyticsManager.EventLevel
import com.selviren.mobile.sdk.analytics.event2.ErrorFactory

/**
 * The when is exhaustive over EventLevel, so a new level needs a new branch here. The event name
 * is passed unchanged to each factory method.
 */
internal fun toLogEvent(event: AnalyticsEvent): ErrorFactory.Builder = when (event.level) {
    EventLevel.Debug -> {
        ErrorFactory.debug(event.eventName)
    }
    EventLevel.Info -> {
        ErrorFactory.info(event.eventName)
    }
    EventLevel.Error -> {
        ErrorFactory.error(event.eventName)
    }
}

fun createLogEvent(name: String?, message: String?): ErrorFactory.Builder = ErrorFactory.create(name, message)
