/*
 * Pairs an API response wrapper with the status describing its origin.
 */
package com.gartetra.aswgandalf.repository.model

import com.gartetra.asw.consumer2.network.network.ApiResponseWrapper

data class ResponseWithCache<T>(val response: ApiResponseWrapper<T>, val responseStatus: ResponseStatus)
