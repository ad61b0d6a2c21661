/*
 * Runs a GET through the app-wide generic controller and repackages the result as an
 * ApiResponseWrapper typed to the requested class. The body is parsed with Gson before the outcome
 * is checked, and the exception and apiError are copied over in every case. The wrapper then holds
 * a success response, the original error body, or a built 503 response when either raw response is
 * absent.
 */
package com.gartetra.aswgandalf.repository.remotedatasource

import com.google.gson.Gson
import com.google.gson.JsonParseException
import com.gartetra.asw.consumer2.app.ConsumerApp
import com.gartetra.asw.consumer2.network.network.ApiResponseWrapper
import com.gartetra.aswgandalf.repository.ApiDataSource
import okhttp3.MediaType.Companion.toMediaTypeOrNull
import okhttp3.ResponseBody.Companion.toResponseBody
import retrofit2.Response

class GandalfRemoteDataSource(val gson: Gson) : ApiDataSource {

    @Suppress("UNCHECKED_CAST")
    override suspend fun <T> fetch(path: String, type: Class<T>): ApiResponseWrapper<T> {
        val apiProvider = ConsumerApp.instance.apiManager.genericController
        val apiResponse = apiProvider.genericGet(path)
        val apiResponseWrapper = ApiResponseWrapper<T>()

        var apiResponseObject: T? = null
        try {
            // A malformed body leaves the parsed object null instead of aborting the fetch.
            apiResponseObject = gson.fromJson(apiResponse.body?.string(), type)
        } catch (exception: JsonParseException) {
            exception.printStackTrace()
        }
        apiResponseWrapper.exception = apiResponse.exception
        apiResponseWrapper.apiError = apiResponse.apiError

        if (apiResponse.isSuccessful) {
            apiResponseWrapper.response = Response.success(apiResponseObject, apiResponse.rawResponse!!)
            return apiResponseWrapper
        } else if (apiResponse.rawResponse != null && apiResponse.response?.raw() != null) {
            apiResponseWrapper.response =
                Response.error(apiResponse.response?.errorBody()!!, apiResponse.rawResponse!!)
            return apiResponseWrapper
        }
        // The 503 body text prefers the exception message, then errorMessage, then a fixed
        // default.
        apiResponseWrapper.response = Response.error(
            503,
            "${apiResponseWrapper.exception?.message ?: apiResponseWrapper.errorMessage ?: "Unknown Error"}".toResponseBody(
                "text/plain".toMediaTypeOrNull()
            )
        )
        return apiResponseWrapper
    }
}
