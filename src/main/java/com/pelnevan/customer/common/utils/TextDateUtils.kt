/*
 * Text helpers: capitalising the first letter in a given locale, and parsing timestamps with a
 * numeric offset such as +0100 into Date, giving null on failure.
 */
package com.pelnevan.customer.common.utils

import java.text.SimpleDateFormat
import java.util.Date
import java.util.Locale

fun String.capitalize(locale: Locale = Locale.getDefault()) =
    replaceFirstChar {
        if (it.isLowerCase()) it.titlecase(
            locale
        ) else it.toString()
    }

val isoFormat = SimpleDateFormat("yyyy-MM-dd'T'HH:mm:ssZ", Locale.US)

fun parseIsoDate(string: String): Date? = runCatching {
    // SimpleDateFormat is not thread-safe, so the shared instance is locked while parsing.
    synchronized(isoFormat) { isoFormat.parse(string) }
}.getOrNull()
