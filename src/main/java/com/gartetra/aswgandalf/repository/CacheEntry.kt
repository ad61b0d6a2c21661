/*
 * Keeps one cached payload, a JSON string stored under a key with its creation time in epoch
 * milliseconds, and turns it back into a typed response wrapper. parse builds an HTTP 200 success
 * around the deserialized object. On a JSON parse failure it instead builds a 500 error whose
 * plain-text body is the raw stored string, and keeps the exception on the wrapper. Equality and
 * hashing cover all three fields.
 */
package com.gartetra.aswgandalf.repository

import com.google.gson.Gson
import com.google.gson.JsonParseException
import com.gartetra.asw.consumer2.network.network.ApiResponseWrapper
import okhttp3.MediaType.Companion.toMediaTypeOrNull
import okhttp3.ResponseBody.Companion.toResponseBody
import retrofit2.Response
import java.net.HttpURLConnection

/**
 * createdAt defaults to the moment of construction, so each newly stored entry restarts the expiry
 * clock that the repository checks.
 */
class CacheEntry(val key: String, val value: String, val createdAt: Long = System.currentTimeMillis()) {
    fun <T> parse(gson: Gson, classOf: Class<T>): ApiResponseWrapper<T> {
        return try {
            val responseWrapper = ApiResponseWrapper<T>()
            responseWrapper.response = Response.success(HttpURLConnection.HTTP_OK,
                    gson.fromJson(value, classOf))
            responseWrapper.apiError = null
            responseWrapper.exception = null
            return responseWrapper
        } catch (e: JsonParseException) {
            // Only JsonParseException is caught here, and any other exception from fromJson
            // reaches the caller.
            e.printStackTrace()
            val responseWrapper = ApiResponseWrapper<T>()
            responseWrapper.response = Response.error(
                    HttpURLConnection.HTTP_INTERNAL_ERROR,
                    value.toResponseBody("text/plain; charset=utf-8".toMediaTypeOrNull()))
            responseWrapper.apiError = null
            responseWrapper.exception = e
            return responseWrapper
        }
    }

    override fun equals(other: Any?): Boolean {
        if (this === other) return true
        if (other !is CacheEntry) return false

        if (key != other.key) return false
        if (value != other.value) return false
        if (createdAt != other.createdAt) return false

        return true
    }

    override fun hashCode(): Int {
        var result = key.hashCode()
        result = 31 * result + value.hashCode()
        result = 31 * result + createdAt.hashCode()
        return result
    }

    override fun toString(): String {
        return "CacheEntry(key=$key, value=$value, createdAt=$createdAt)"
    }

}
