/*
 * Copies a collection's elements, in iteration order, into a new JSONArray.
 */
package com.selviren.mobile.sdk.core.util

import org.json.JSONArray

internal fun Collection<*>.toJsonArray(): JSONArray {
    val jsonArray = JSONArray()

    this.forEach { jsonArray.put(it) }

    return jsonArray
}
