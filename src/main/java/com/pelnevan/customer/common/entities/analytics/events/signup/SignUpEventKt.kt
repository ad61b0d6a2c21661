/*
 * Adds a companion factory that wraps the given success flag in a new SignUpEvent.
 */
package com.pelnevan.customer.common.entities.analytics.events.signup

import com.pelnevan.customer.common.entities.analytics.events.AnalyticsEvent

fun AnalyticsEvent.Companion.signUpEvent(success: Boolean) =
    SignUpEvent(success)
