/*
 * Reads optional styled attributes, returning null when the attribute is not set.
 */
package com.selviren.mobile.sdk.intent

import android.content.res.TypedArray
import com.selviren.mobile.sdk.api.KlarnaResourceEndpoint

/**
 * Extension methods for working with TypedArray.
 *
 * */
internal fun TypedArray.getEndpointAttribute(index: Int): KlarnaResourceEndpoint? = if (hasValue(index)) {
    val value = getInt(index, 0)

    // Maps an int to an endpoint by ordinal. For example, 0 gives the first constant, while a
    // negative value or one equal to the enum size gives null.
    if (value >= 0 && value < KlarnaResourceEndpoint.values().size) KlarnaResourceEndpoint.values()[value] else null
} else null

internal fun TypedArray.getStringAttribute(index: Int): String? = if (hasValue(index)) {
    this.getString(index)
} else null
