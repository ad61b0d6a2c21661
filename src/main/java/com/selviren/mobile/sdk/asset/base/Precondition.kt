/*
 * Holds a Last-Modified value that Gson reads through the `SerializedName` annotation, and can
 * turn it into a `Date`.
 */
package com.selviren.mobile.sdk.asset.base

import com.google.gson.annotations.SerializedName
import java.text.SimpleDateFormat
import java.util.Date
import java.util.Locale

internal class Precondition(
    @SerializedName("Last-Modified")
    val lastModified: String
) {
    fun parseLastModifiedDate(): Date? {
        return try {
            // The English locale lets day and month names parse no matter the device's locale; any
            // parse failure yields null.
            val formatString = "EEE, dd MMM yyyy HH:mm:ss zzz"
            SimpleDateFormat(formatString, Locale.ENGLISH).parse(lastModified)
        } catch (exception: Throwable) {
            null
        }
    }

    override fun equals(other: Any?): Boolean {
        if (this === other) return true
        if (other !is Precondition) return false
        // Equality is on the raw string, so two texts naming the same instant in different forms
        // are unequal.
        if (lastModified != other.lastModified) return false
        return true
    }

    override fun hashCode(): Int {
        return lastModified.hashCode()
    }

    override fun toString(): String {
        return "Precondition(lastModified=$lastModified)"
    }

    companion object {}
}
