/*
 * Declares a string key-value store: read one value, write one value (both with a prefixed flag),
 * and read all entries.
 */
package com.selviren.mobile.sdk.core.natives.persistence

internal interface KeyValueStore {

    fun getValue(
        key: String,
        prefixed: Boolean
    ): String?

    fun putValue(
        key: String,
        value: String?,
        prefixed: Boolean
    ): String?

    fun getAllValues(): Map<String, String?>

}
