/*
 * Observes failures on the call chain: responses that are not 2xx are reported to the optional
 * callback and still returned, and exceptions are reported and then rethrown.
 */
package com.gartetra.asw.consumer2.network.network.calls

import okhttp3.Interceptor
import okhttp3.Request
import okhttp3.Response

/**
 * Interceptor that invokes the callback, if set, on unsuccessful responses and on exceptions.
 */
class CallbackInterceptor(
    val callback: ((request: Request, response: Response?, throwable: Exception?) -> Unit)?
) : Interceptor {

    override fun intercept(chain: Interceptor.Chain): Response {
        try {
            chain.request().newBuilder().apply {}
            val response = chain.proceed(chain.request())
            if (!response.isSuccessful) callback?.invoke(chain.request(), response, null)
            return response
        } catch (e: Exception) {
            callback?.invoke(chain.request(), null, e)
            // Rethrowing keeps the failure visible to the caller; the callback only observes it.
            throw e
        }
    }

    companion object {
        private val TAG = CallbackInterceptor::class.java.simpleName
    }
}
