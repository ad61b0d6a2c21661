/*
 * Sends GET and POST requests to caller-supplied URLs through UrlService, each wrapped in
 * callNetwork like every controller here.
 */
package com.gartetra.asw.consumer2.network.network.controller

import com.gartetra.asw.consumer2.network.network.calls.callNetwork
import com.gartetra.asw.consumer2.network.services.UrlService

class GenericController(private val service: UrlService) {

    suspend fun genericGet(
        url: String,
        params: Map<String, Any>? = null,
        headers: Map<String, Any> = mapOf()
    ) = callNetwork {
        // A null params map is sent as an empty map, and headers default to an empty map.
        service.getUrlWithParameters(
            url = url,
            parameters = params ?: mapOf(),
            headers = headers
        )
    }

    suspend fun genericGet(
        url: String,
        params: Map<String, Any>? = null
    ) = callNetwork {
        // This overload behaves like the one above but always sends an empty header map.
        service.getUrlWithParameters(
            url = url,
            parameters = params ?: mapOf(),
            headers = mapOf()
        )
    }

    suspend fun genericPost(
        url: String,
        body: Any,
        headers: Map<String, Any> = mapOf()
    ) = callNetwork {
        // The body object is passed to postUrlWithBody unchanged.
        service.postUrlWithBody(
            url = url,
            requestBody = body,
            headers = headers
        )
    }
}
