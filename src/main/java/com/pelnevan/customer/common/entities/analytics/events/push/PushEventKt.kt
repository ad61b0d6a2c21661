/*
 * Adds a companion factory that returns PushEvent.INSTANCE instead of building a new object.
 */
package com.pelnevan.customer.common.entities.analytics.events.push

import com.pelnevan.customer.common.entities.analytics.events.AnalyticsEvent

fun AnalyticsEvent.Companion.pushEvent(): PushEvent = PushEvent.INSTANCE
