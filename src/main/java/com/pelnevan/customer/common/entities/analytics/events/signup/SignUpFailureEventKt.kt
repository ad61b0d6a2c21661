/*
 * Adds a companion factory that wraps the given success flag in a new SignUpFormEvent.
 */
package com.pelnevan.customer.common.entities.analytics.events.signup

import com.pelnevan.customer.common.entities.analytics.events.AnalyticsEvent

fun AnalyticsEvent.Companion.signUpFailureEvent(success: Boolean) =
    SignUpFormEvent(success)
