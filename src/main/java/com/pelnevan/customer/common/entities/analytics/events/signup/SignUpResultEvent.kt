/*
 * Analytics event whose one field, isNewUser, is fixed when it is created.
 */
package com.pelnevan.customer.common.entities.analytics.events.signup

import com.pelnevan.customer.common.entities.analytics.events.AnalyticsEvent

class SignUpResultEvent(val isNewUser: Boolean) : AnalyticsEvent()
