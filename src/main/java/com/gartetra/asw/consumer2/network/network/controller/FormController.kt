/*
 * Fetches form definitions as raw strings and posts step validation data to a given url, each
 * inside callNetwork. On success getFormById reads the body once into a String and hands it, with
 * the form id, to the optional callback before returning it.
 */
package com.gartetra.asw.consumer2.network.network.controller

import com.gartetra.asw.consumer2.network.network.calls.callNetwork
import com.gartetra.asw.consumer2.network.services.FormService
import retrofit2.Response

class FormController(private val service: FormService,
                     private val callback: ((String, String) -> Unit)?) {

    suspend fun getFormById(id: String, useDefaults: Boolean = false) = callNetwork {
        val response = service.getFormById(id)

        if (response.isSuccessful) {
            val stringData: String? = response.body()?.string()
            return@callNetwork if (stringData != null) {
                val newResponse = Response.success(stringData)
                callback?.invoke(id, stringData)
                return@callNetwork newResponse
            } else {
                Response.success(null as String?)
            }
        }
        return@callNetwork Response.error<String>(
            response.errorBody(),
            response.raw()
        )
    }

    suspend fun validateStep(params: Map<String, Any>, url: String) = callNetwork {
        // A trailing slash is dropped, so "steps/next/" is posted to "steps/next".
        service.postToUrl(params, url.removeSuffix("/"))
    }
}
