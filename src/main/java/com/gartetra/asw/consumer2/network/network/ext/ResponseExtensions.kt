/*
 * Reads a Retrofit response's error body and parses it into an ApiError with Gson. A missing body
 * or unparseable JSON gives null, and reading the body uses it up.
 */
package com.gartetra.asw.consumer2.network.network.ext

import com.google.gson.Gson
import com.gartetra.asw.consumer2.network.model.error.ApiError
import retrofit2.Response

fun Response<*>.parseApiError (): ApiError? {
    return try {
        Gson().fromJson(errorBody()?.string()?.trim()?.toString(), ApiError::class.java)
    } catch (e: Exception) {
        null
    }
}
