package com.pelnevan.customer.common.data.analytics.data.firebase.property

/**
 * Abstraction for firebase analytics user properties
 */

abstract class AnalyticsProperty(
    val name: String,
    val value: String
)
