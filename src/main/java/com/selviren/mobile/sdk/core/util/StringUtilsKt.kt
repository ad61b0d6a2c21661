/*
 * String helpers for case changes pinned to English locale rules, whatever the device locale, plus
 * removal of substrings.
 */
package com.selviren.mobile.sdk.core.util

import java.util.Locale

@Suppress("DEPRECATION")
internal fun String.capitalize(): String {
    return capitalize(Locale.ENGLISH)
}

/**
 * Removes every occurrence of the whole argument string.
 */
internal fun String.removeChar(char: String): String {
    return replace(char, "")
}

internal fun String.toLowerCaseEnglish(): String {
    return lowercase(Locale.ENGLISH)
}

internal fun String.toUpperCaseEnglish(): String {
    return uppercase(Locale.ENGLISH)
}
