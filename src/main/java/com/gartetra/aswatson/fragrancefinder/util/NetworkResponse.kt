package com.gartetra.aswatson.fragrancefinder.util

import okhttp3.b0

class NetworkResponse(
    val success: Boolean,
    val body: Any?  = null,
    val error: b0?  = null,
    val exception: Exception?  = null
) {

    override fun toString(): String {
        return "Response $success body: $body error: $error ex: $exception"
    }

    override fun equals(other: Any?): Boolean {
        if (this === other) return true
        if (other !is NetworkResponse) return false

        if (success != other.success) return false
        if (body != other.body) return false
        if (error != other.error) return false
        // Exceptions compare by identity, so two responses with equal-looking failures differ.
        if (exception != other.exception) return false

        return true
    }

    override fun hashCode(): Int {
        var result = if (success) 1 else 0
        // Null fields hash to 0. With success true and every field null, the steps give 1, 31, 961
        // and then 29791.
        result = 31 * result + body.hashCode()
        result = 31 * result + error.hashCode()
        result = 31 * result + exception.hashCode()
        return result
    }
}
