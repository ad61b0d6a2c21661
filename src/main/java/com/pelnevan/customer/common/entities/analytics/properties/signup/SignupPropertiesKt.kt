/*
 * Factory attached to the AnalyticsProperties companion, so callers write
 * AnalyticsProperties.toSignupProperties(path); internal limits it to this module.
 */
package com.pelnevan.customer.common.entities.analytics.properties.signup

import com.pelnevan.customer.common.entities.analytics.properties.AnalyticsProperties

internal fun AnalyticsProperties.Companion.toSignupProperties(
    path: SignupPath
): SignupProperties = SignupProperties(
    path = path
)
