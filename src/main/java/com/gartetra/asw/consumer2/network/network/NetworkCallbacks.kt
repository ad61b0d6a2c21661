package com.gartetra.asw.consumer2.network.network

import okhttp3.Request
import okhttp3.Response

/**
 * What CallbackInterceptor reports for a failed call: the request, and the response or the
 * exception.
 */
typealias ApiRequestCallback = (request: Request, response: Response?, exception: Exception?) -> Unit

/**
 * What HeaderInterceptor asks for the extra headers of a request, given its url and method.
 */
typealias HeadersProvider = (url: String, method: String) -> Map<String, String>?
