/*
 * Analytics event holding a single isNewUser flag and nothing else.
 */
package com.pelnevan.customer.common.entities.analytics.events.signup

import com.pelnevan.customer.common.entities.analytics.events.AnalyticsEvent

class SignUpFormEvent(val isNewUser: Boolean) : AnalyticsEvent()
