/*
 * Unwraps API responses to their body: a failed call throws RepositoryException with its error
 * message, and a successful call with no body throws one without.
 */
@file:JvmName("NetworkResultUtils")

package com.pelnevan.customer.common.data.product

import com.gartetra.asw.consumer2.network.network.ApiResponseWrapper
import com.pelnevan.customer.common.data.RepositoryException

fun <T> ApiResponseWrapper<T>.unwrap(): T = unwrapOrThrow()

fun <T> ApiResponseWrapper<T>.unwrapOrThrow(): T {
    if (!isSuccessful) {
        throw RepositoryException(errorMessage)
    }
    return body ?: throw RepositoryException()
}
