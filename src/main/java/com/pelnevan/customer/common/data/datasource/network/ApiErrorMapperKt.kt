package com.pelnevan.customer.common.data.datasource.network

import com.gartetra.asw.consumer2.network.network.ApiResponseWrapper
import com.pelnevan.customer.common.entities.error.AppException
import retrofit2.Response

/**
 * Returns the body only on success; any other response is thrown as an AppException.
 */
fun <T> ApiResponseWrapper<T>.unwrapOrThrow(): T? {
    if (this.isSuccessful) return body
    throw toAppException()
}

/**
 * The same for a response whose body type the call does not carry, read as T.
 */
@Suppress("UNCHECKED_CAST")
@JvmName("unwrapOrThrowAs")
fun <T> unwrapOrThrow(response: ApiResponseWrapper<*>): T? = response.unwrapOrThrow() as T?

// Maps known API error types to domain exceptions, falling back to a generic HTTP error
fun ApiResponseWrapper<*>.toAppException(): AppException {
    // Errors are checked in list order, and the first one that matches a rule decides the result.
    // getApiError() parses the error body (the apiError field holds only what was parsed before).
    getApiError()?.errors?.forEach {
        if (it.type == "CartError" && it.reason == "notFound") return AppException.CartNotFound()
        if (it.type == "CommerceCartModificationRuntimeError" && response?.isEgiftCardsResponse() == true)
            return AppException.MixedCart()
        if (it.type == "ValidationError" && response?.isRegistrationStepResponse() == true)
            return AppException.UserAlreadyExist()
    }

    // Only reached when no listed error matched. A null errorMessage yields NetworkErrorHTTP.
    return if (errorMessage?.contains("asw_consumer_version") == true)
        AppException.AuthError()
    else
        AppException.NetworkErrorHTTP(errorMessage, response?.code())
}

fun Response<*>.isEgiftCardsResponse() =
    raw().request.url.toString().contains("egiftcards")

fun Response<*>.isRegistrationStepResponse() =
    raw().request.url.toString().contains("app-registration-form/steps/app-registration-step-1")
