/*
 * Sealed set of the value types an analytics parameter map may hold, with ListValue nesting whole
 * maps so parameters can form trees.
 */
package com.pelnevan.customer.common.data.analytics.data

sealed class AnalyticsValue {
    data class BooleanValue(val value: Boolean) : AnalyticsValue() {
        /**
         * Each toString drops the Value suffix, so BooleanValue(true) prints as
         * Boolean(value=true).
         */
        override fun toString() = "Boolean(value=$value)"
    }

    data class DoubleValue(val value: Double) : AnalyticsValue() {
        override fun toString() = "Double(value=$value)"
    }

    data class LongValue(val value: Long) : AnalyticsValue() {
        override fun toString() = "Long(value=$value)"
    }

    data class StringValue(val value: String) : AnalyticsValue() {
        override fun toString() = "String(value=$value)"
    }

    data class ListValue(val value: List<Map<String, AnalyticsValue>>) : AnalyticsValue() {
        override fun toString() = "List(value=$value)"
    }
}
