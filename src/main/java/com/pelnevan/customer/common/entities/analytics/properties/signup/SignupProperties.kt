/*
 * Analytics properties for signup events, carrying the signup step an event belongs to.
 */
package com.pelnevan.customer.common.entities.analytics.properties.signup

import com.pelnevan.customer.common.entities.analytics.properties.AnalyticsProperties

class SignupProperties(
    val path: SignupPath
) : AnalyticsProperties()
