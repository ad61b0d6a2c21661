package com.gartetra.asw.consumer2.network.network

import com.gartetra.asw.consumer2.network.model.error.ApiError
import com.gartetra.asw.consumer2.network.network.ext.parseApiError
import retrofit2.Response

/**
 * Holds a response, an exception and a parsed API error; every field is public and may be null.
 */
class ApiResponseWrapper<T> {
    var apiError: ApiError? = null
        get() {
            // Parsed lazily and cached; a null parse result is not cached, so parsing is retried on
            // the next call.
            if (field == null) {
                field = response?.parseApiError()
            }
            return field
        }
    var exception: Exception? = null
    var response: Response<T>? = null

    val body: T?
        get() = response?.body()

    val errorMessage: String?
        get() {
            // Precedence: distinct error messages joined by newlines, else the error description,
            // else the exception message, else null.
            // Distinct by message, then joined line by line. The first error with each message
            // wins; a null message is counted once here and dropped below.
            val message = apiError?.errors
                ?.distinctBy { it.message }
                ?.mapNotNull { it.message }
                ?.joinToString("\n")
            // Returns the cached error, so no second parse happens here.
            return message ?: apiError?.errorDescription ?: exception?.message
        }

    val rawResponse: okhttp3.Response?
        get() = response?.raw()

    /**
     * Success needs no exception and a present response; the response's own check decides the
     * rest.
     */
    val isSuccessful: Boolean
        get() = exception == null && response?.isSuccessful == true
}
