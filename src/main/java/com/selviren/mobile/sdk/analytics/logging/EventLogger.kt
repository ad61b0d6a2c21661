/*
 * Builds analytics event builders and sends them either to a component's analytics manager or to a
 * fallback logger. `createEventBuilder` picks a factory builder from an event's level, and
 * `createTaggedBuilder` wraps a tag and a message. `logEvent` then adds the caller's class name as
 * an extra, dispatches the builder and reports any failure to the error log instead of throwing.
 */
package com.selviren.mobile.sdk.analytics.logging

import com.selviren.mobile.sdk.core.analytics.AnalyticsLogger
import com.selviren.mobile.sdk.core.analytics.AnalyticsManager
import com.selviren.mobile.sdk.core.analytics.model.AnalyticsEvent
import com.selviren.mobile.sdk.core.log.error

internal fun createEventBuilder(
    component: SdkComponent?,
    event: AnalyticsManager.Event
): AnalyticsEvent.Builder {
    // The `when` has no else branch, so it compiles only while Debug, Info and Error cover every
    // `EventLevel` value; each payload goes to the factory method of the same name.
    return when (event.level) {
        AnalyticsManager.EventLevel.Debug -> {
            AnalyticsEvent.ErrorFactory.debug(event.payload)
        }
        AnalyticsManager.EventLevel.Info -> {
            AnalyticsEvent.ErrorFactory.info(event.payload)
        }
        AnalyticsManager.EventLevel.Error -> {
            AnalyticsEvent.ErrorFactory.error(event.payload)
        }
    }
}

internal fun createTaggedBuilder(component: SdkComponent?, tag: String?, message: String?): AnalyticsEvent.Builder {
    return AnalyticsEvent.ErrorFactory.tagged(tag, message)
}

/**
 * Logs through the component's analytics manager, or through the default logger when there is none.
 */
internal fun logEvent(component: SdkComponent?, builder: AnalyticsEvent.Builder, obj: Any? = component) {
    // `obj` defaults to the component, so by default the extra names the component's class; when
    // both are null, no extra is added.
    try {
        if (obj != null) {
            builder.addExtra("loggedFrom" to obj.javaClass.name)
        }

        val analyticsManager = component?.analyticsManager
        if (analyticsManager != null) {
            analyticsManager.log(builder)
        } else {
            AnalyticsLogger.DefaultLogger.log(builder)
        }
    } catch (ex: Throwable) {
        // Any throwable from adding the extra or from logging is caught here and reported against
        // the component, or the default logger when there is none, so callers never see it.
        val errorObj = component ?: AnalyticsLogger.DefaultLogger
        error(errorObj, "Failed to log event: ${builder.name} - ${ex.message}")
    }
}
