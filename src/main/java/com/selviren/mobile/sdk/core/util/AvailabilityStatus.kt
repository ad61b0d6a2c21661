/*
 * Three availability states, each carrying the lowercase text identifier that getIdentifier
 * returns.
 */
package com.selviren.mobile.sdk.core.util

internal enum class AvailabilityStatus(private val identifier: String) {
    AVAILABLE("available"),
    UNCERTAIN("uncertain"),
    UNAVAILABLE("unavailable");

    fun getIdentifier(): String {
        return this.identifier
    }
}
