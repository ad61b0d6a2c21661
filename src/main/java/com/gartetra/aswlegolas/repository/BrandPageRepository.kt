/*
 * Fetches a brand page by URL in the background and publishes the outcome through a StateFlow that
 * starts as null before any load. loadBrandPage launches a coroutine on Dispatchers.Default.
 * executeCall performs the GET and parses the body with ResponseParser, then updateState writes
 * Success or Error. Each load overwrites the previous state, and concurrent loads are not ordered,
 * so the last one to finish wins.
 */
package com.gartetra.aswlegolas.repository

import com.gartetra.asw.consumer2.app.ConsumerApp
import com.gartetra.aswlegolas.model.LGResponse

import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.SupervisorJob
import kotlinx.coroutines.flow.MutableStateFlow
import kotlinx.coroutines.flow.asStateFlow
import kotlinx.coroutines.launch

class BrandPageRepository {

    private val scope:CoroutineScope = CoroutineScope(Dispatchers.Default + SupervisorJob())

    private val mutableState = MutableStateFlow<BrandPageResult?>(null)
    val state = mutableState.asStateFlow()

    fun loadBrandPage(brandPageUrl: String?) {
        // A null url throws on the caller's thread, outside the coroutine, so it never becomes a
        // BrandPageResult.Error.
        if(brandPageUrl == null) throw Error("brandPageUrl cannot be null")

        // SupervisorJob keeps one failed load from cancelling the scope for later loads. Any
        // Exception is published as BrandPageResult.Error.
        scope.launch {
            try {
                executeCall(brandPageUrl)
            } catch (e: Exception) {
                updateState(BrandPageResult.Error(e.message, e))
            }
        }
    }
    private suspend fun executeCall(url: String) {
        val api = ConsumerApp.instance.apiManager.genericController
        val wrapper = api.genericGet(url)

        val responseBody = wrapper.body?.string()
        // A successful response with an empty body is treated as a failure. Its message comes from
        // the error body, or "Generic Error" when there is no error text.
        if (wrapper.isSuccessful && !responseBody.isNullOrEmpty()) {
            try {
                val responseObject = ResponseParser.parse(responseBody)
                updateState(BrandPageResult.Success(responseObject))
            } catch (e: Exception) {
                updateState(BrandPageResult.Error(e.message, e))
            }
        } else {
            updateState(BrandPageResult.Error(wrapper.response?.errorBody()?.string() ?: "Generic Error"))
        }
    }

    private fun updateState(result: BrandPageResult?) {
        mutableState.value = result
    }

    /**
     * Only these two outcomes exist, so a when over the collected state can be exhaustive once
     * null is handled.
     */
    sealed class BrandPageResult {
        class Success(val response: LGResponse) : BrandPageResult()
        class Error(val message: String?, val cause: Exception? = null) : BrandPageResult()
    }
}
