/*
 * Holds the outcome of a network call as a success flag plus an optional parsed body, an optional
 * OkHttp error body and an optional exception. Equality and hashing cover all four fields.
 */
package com.gartetra.aswatson.fragrancefinder.util

import okhttp3.ResponseBody

class NetworkResponse<T>(
    val isSuccess: Boolean,
    val body: T?  = null,
    val error: ResponseBody?  = null,
    val exception: Exception?  = null
) {

    override fun toString(): String {
        return "Response $isSuccess body: $body error: $error ex: $exception"
    }

    override fun equals(other: Any?): Boolean {
        if (this === other) return true
        if (other !is NetworkResponse<*>) return false

        if (isSuccess != other.isSuccess) return false
        if (body != other.body) return false
        if (error != other.error) return false
        if (exception != other.exception) return false

        return true
    }

    override fun hashCode(): Int {
        // This is the usual 31-multiplier hash; in Kotlin, hashCode on null gives 0. For example,
        // success with all three fields null gives ((1·31+0)·31+0)·31+0 = 29791.
        var result = if (isSuccess) 1 else 0
        result = 31 * result + body.hashCode()
        result = 31 * result + error.hashCode()
        result = 31 * result + exception.hashCode()
        return result
    }
}
