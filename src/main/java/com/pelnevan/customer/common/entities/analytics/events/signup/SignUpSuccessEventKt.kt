/*
 * Adds a companion factory that wraps the given success flag in a new SignUpResultEvent.
 */
package com.pelnevan.customer.common.entities.analytics.events.signup

import com.pelnevan.customer.common.entities.analytics.events.AnalyticsEvent

fun AnalyticsEvent.Companion.signUpSuccessEvent(success: Boolean) =
    SignUpResultEvent(success)
