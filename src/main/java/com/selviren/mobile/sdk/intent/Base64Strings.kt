package com.selviren.mobile.sdk.intent

import android.util.Base64
import com.selviren.mobile.sdk.core.logging.error
import java.nio.charset.Charset

/**
 * Utility method to decode Base64 string.
 *
 * @receiver the string to decode.
 *
 * @return returns the decoded string. `null` if it failed.
 * */
internal fun String.decodeBase64(): String? {
    var result: String? = null
    try {
        // NO_WRAP matches encodeBase64. Malformed input throws inside decode, and the catch turns
        // it into a null result.
        result = String(Base64.decode(this, Base64.NO_WRAP) ?: return null, charset = Charset.defaultCharset())
    } catch (throwable: Throwable) {
        error("Failed to decode string \"$this\" with exception: ${throwable.message}")
    }
    return result
}

/**
 * Utility method to encode String to Base64 string.
 *
 * @receiver the string to encode.
 *
 * @return returns the encoded string or an empty string on error.
 * */
internal fun String.encodeBase64(): String {
    var result = ""
    try {
        // UTF-8 with NO_WRAP gives a single line with no trailing newline. On failure this gives
        // "", which is also the result for an empty receiver.
        result = Base64.encodeToString(this.toByteArray(Charsets.UTF_8), Base64.NO_WRAP)
    } catch (throwable: Throwable) {
        error("Failed to encode string \"$this\" with exception: ${throwable.message}")
    }
    return result
}

/**
 * Utility method to convert string charset to ISO-8859-1.
 *
 * @receiver the string which charset should be converted.
 *
 * @return returns the string in given charset or an empty string on error.
 */
internal fun String.convertCharset(): String {
    var result = ""
    try {
        // UTF-8 bytes are reread as ISO-8859-1, one char per byte. For example, "é" (two bytes)
        // becomes two chars, and ASCII text is unchanged.
        result = String(this.toByteArray(Charsets.UTF_8), Charsets.ISO_8859_1)
    } catch (throwable: Throwable) {
        error("Failed to encode string \"$this\" with exception: ${throwable.message}")
    }
    return result
}

/**
 * Utility method to convert string charset safely by returning string by itself if theres any error
 * converting string to a different charset.
 *
 * @receiver the string which charset should be converted.
 *
 * @return returns the string in given charset or the string by itself on error.
 */
internal fun String.convertCharsetOrSelf(): String = convertCharset().takeIf { it.isNotEmpty() } ?: this
