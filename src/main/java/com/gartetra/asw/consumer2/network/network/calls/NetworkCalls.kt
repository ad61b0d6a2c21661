/*
 * Runs a Retrofit call and folds its outcome into an ApiResponseWrapper instead of letting
 * exceptions escape. It comes in suspending and blocking forms that follow the same steps.
 */
package com.gartetra.asw.consumer2.network.network.calls

import com.gartetra.asw.consumer2.network.network.ApiResponseWrapper
import com.gartetra.asw.consumer2.network.network.ext.parseApiError
import okhttp3.internal.closeQuietly
import retrofit2.Response
import java.util.concurrent.CancellationException

/**
 * Evaluate for Coroutine Network Requests
 */
suspend fun <C> callNetwork(block: suspend () -> Response<C>): ApiResponseWrapper<C> {
    // The wrapper is returned in every case except cancellation, so callers check its fields
    // rather than catching exceptions.
    val networkEvent = ApiResponseWrapper<C>()

    try {
        networkEvent.response = block()

        try {
            // Release the error body's resources
            networkEvent.response?.errorBody()?.closeQuietly()
        } catch (e: Exception) {
            e.printStackTrace()
        }
    } catch (e: Exception) {
        e.printStackTrace()
        // Cancellation is rethrown so coroutine cancellation still propagates; any other exception
        // is stored in the wrapper for the caller to inspect.
        if (e is CancellationException) {
            throw e
        }
        networkEvent.exception = e
        networkEvent.apiError = networkEvent.response?.let { it.parseApiError() }
    }

    return networkEvent
}

/**
 * Same flow as callNetwork, for code that runs on the calling thread without suspending.
 */
fun <C> callNetworkBlocking(function: () -> Response<C>): ApiResponseWrapper<C> {
    val networkEvent = ApiResponseWrapper<C>()

    try {
        networkEvent.response = function()

        try {
            // Release the error body's resources
            networkEvent.response?.errorBody()?.closeQuietly()
        } catch (e: Exception) {
            e.printStackTrace()
        }
    } catch (e: Exception) {
        e.printStackTrace()
        if (e is CancellationException) {
            throw e
        }
        networkEvent.exception = e
        networkEvent.apiError = networkEvent.response?.let { it.parseApiError() }
    }

    return networkEvent
}
