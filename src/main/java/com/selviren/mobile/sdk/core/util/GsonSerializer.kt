/*
 * Converts objects to JSON text and parses JSON text. Two lazily built Gson instances share one
 * builder setup that writes null fields explicitly: one compact, one pretty-printed.
 */
package com.selviren.mobile.sdk.core.util

import com.google.gson.Gson
import com.google.gson.GsonBuilder
import com.google.gson.JsonElement
import com.google.gson.JsonParser
import com.selviren.mobile.sdk.core.logging.error

internal object GsonSerializer {

    val gson: Gson by lazy { createGsonBuilder().create() }

    val gsonPretty: Gson by lazy { createGsonBuilder().setPrettyPrinting().create() }

    fun createGsonBuilder(): GsonBuilder = GsonBuilder().serializeNulls()

    @Suppress("NestedBlockDepth")
    fun toJson(src: Any?, pretty: Boolean = false): String {
        return if (!pretty) {
            gson.toJson(src)
        } else {
            gsonPretty.toJson(src)
        }
    }

    /**
     * Same as toJson, except that any Throwable is logged through error and turned into null
     * instead of propagating.
     */
    fun toJsonOrNull(src: Any?, pretty: Boolean = false): String? {
        return try {
            if (!pretty) {
                gson.toJson(src)
            } else {
                gsonPretty.toJson(src)
            }
        } catch (all: Throwable) {
            error("Failed to serialize object to string with Gson: ${all.message}")
            null
        }
    }

    /**
     * Returns the parsed tree, or logs the message and returns null when parsing throws.
     */
    fun parseJson(json: String): JsonElement? {
        return try {
            JsonParser().parse(json)
        } catch (all: Throwable) {
            error("Failed to parse json from string with Gson JsonParser: ${all.message}")
            null
        }
    }
}
