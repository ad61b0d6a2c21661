/*
 * Defines a user property whose name is always UserProperties.signUpMethodKey, so callers give
 * only the value.
 */
package com.pelnevan.customer.common.data.analytics.data.firebase.property.signup

import com.pelnevan.customer.common.data.analytics.data.firebase.property.AnalyticsProperty
import com.pelnevan.customer.common.data.analytics.data.firebase.property.UserProperties

class SignUpProperty(value: String) : AnalyticsProperty(
    UserProperties.signUpMethodKey, value
)
