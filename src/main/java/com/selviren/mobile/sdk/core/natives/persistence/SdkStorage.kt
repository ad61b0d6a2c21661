/*
 * Wraps a SharedPrefsKeyValueStore created in SDK mode and exposes string reads and writes, always
 * passing prefixed as true.
 */
package com.selviren.mobile.sdk.core.natives.persistence

internal class SdkStorage {
    private val store = SharedPrefsKeyValueStore(
        SharedPrefsKeyValueStore.Mode.SDK
    )

    fun getString(
        key: String
    ): String? {
        return store.getValue(key, true)
    }

    fun putString(
        key: String,
        value: String?
    ): String? {
        return store.putValue(key, value, true)
    }
}
