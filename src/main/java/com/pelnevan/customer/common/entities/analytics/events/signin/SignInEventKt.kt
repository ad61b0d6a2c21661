/*
 * Adds a companion factory returning SignInEvent.INSTANCE rather than constructing a new event.
 */
package com.pelnevan.customer.common.entities.analytics.events.signin

import com.pelnevan.customer.common.entities.analytics.events.AnalyticsEvent

fun AnalyticsEvent.Companion.signInEvent(): SignInEvent = SignInEvent.INSTANCE
