/*
 * Adds a companion factory for sign-in failure that returns SignInOtherEvent.INSTANCE instead of a
 * new object.
 */
package com.pelnevan.customer.common.entities.analytics.events.signin

import com.pelnevan.customer.common.entities.analytics.events.AnalyticsEvent

fun AnalyticsEvent.Companion.signInFailureEvent(): SignInOtherEvent = SignInOtherEvent.INSTANCE
