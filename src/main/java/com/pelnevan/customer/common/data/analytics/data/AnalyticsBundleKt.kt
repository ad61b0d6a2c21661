/*
 * Helpers that fill a String-keyed map of typed AnalyticsValue entries while skipping nulls, and
 * that turn such a map, including nested lists, into an Android Bundle.
 */
@file:JvmName("AnalyticsBundleKt")

package com.pelnevan.customer.common.data.analytics.data

import android.os.Bundle

/**
 * A null value writes nothing, so any entry already under the key stays; the three helpers below
 * behave the same way.
 */
fun MutableMap<String, AnalyticsValue>.putBoolean(key: String, value: Boolean?) {
    value?.let { this[key] = AnalyticsValue.BooleanValue(it) }
}

fun MutableMap<String, AnalyticsValue>.putDouble(key: String, value: Double?) {
    value?.let { this[key] = AnalyticsValue.DoubleValue(it) }
}

fun MutableMap<String, AnalyticsValue>.putLong(key: String, value: Long?) {
    value?.let { this[key] = AnalyticsValue.LongValue(it) }
}

fun MutableMap<String, AnalyticsValue>.putString(key: String, value: String?) {
    value?.let { this[key] = AnalyticsValue.StringValue(it) }
}

fun Map<String, AnalyticsValue>.toBundle(): Bundle {
    val bundle = Bundle()

    // ListValue maps recurse: each map becomes its own Bundle inside a Parcelable array. For
    // example, key items holding a list of one map {id to "a"} gives items as an array of one
    // Bundle with id "a".
    entries.forEach { (key, value) ->
        when (value) {
            is AnalyticsValue.BooleanValue -> bundle.putBoolean(key, value.value)
            is AnalyticsValue.DoubleValue -> bundle.putDouble(key, value.value)
            is AnalyticsValue.LongValue -> bundle.putLong(key, value.value)
            is AnalyticsValue.StringValue -> bundle.putString(key, value.value)
            is AnalyticsValue.ListValue -> bundle.putParcelableArray(
                key,
                value.value.map { it.toBundle() }.toTypedArray()
            )
        }
    }

    return bundle
}
