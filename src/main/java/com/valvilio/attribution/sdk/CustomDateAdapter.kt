/*
 * Moshi adapter storing a Date as epoch milliseconds; input it cannot read becomes null.
 */
package com.valvilio.attribution.sdk

import com.squareup.moshi.JsonAdapter
import com.squareup.moshi.JsonReader
import com.squareup.moshi.JsonWriter
import java.util.Date

class CustomDateAdapter : JsonAdapter<Date>() {
    override fun toJson(writer: JsonWriter, value: Date?) {
        value?.let {
            writer.value(it.time)
        } ?: writer.nullValue()
    }

    override fun fromJson(reader: JsonReader): Date? {
        return try {
            Date(reader.nextLong())
        } catch (e: Exception) {
            // Consumes the unreadable token so parsing continues at the next value.
            reader.skipValue()
            null
        }
    }
}
