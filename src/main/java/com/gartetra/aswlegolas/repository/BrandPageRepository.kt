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

    /**
     * Stays null until the first load finishes. A new load keeps the previous result until it
     * completes.
     */
    private val mutableState = MutableStateFlow<LoadResult?>(null)
    val state = mutableState.asStateFlow()

    fun loadBrandPage(brandPageUrl: String?) {
        // A null url throws on the caller's thread, outside the coroutine, so it never becomes a
        // LoadResult.Error.
        if(brandPageUrl == null) throw Error("brandPageUrl cannot be null")

        // SupervisorJob keeps one failed load from cancelling the scope for later loads. Any
        // Exception is published as LoadResult.Error.
        scope.launch {
            try {
                executeCall(brandPageUrl)
            } catch (e: Exception) {
                updateState(LoadResult.Error(e.message, e))
            }
        }
    }
    private suspend fun executeCall(url: String) {
        val api = ConsumerApp.instance.getGenericController()
        val wrapper = api.genericGet(url)

        val responseBody = wrapper.body?.string()
        // A successful response with a null or empty body is reported as an error, not parsed.
        if (wrapper.isSuccessful && !responseBody.isNullOrEmpty()) {
            try {
                val responseObject = ResponseParser.parse(responseBody)
                updateState(LoadResult.Success(responseObject))
            } catch (e: Exception) {
                updateState(LoadResult.Error(e.message, e))
            }
        } else {
            updateState(LoadResult.Error(wrapper.rawResponse?.string() ?: "Generic Error"))
        }
    }

    private fun updateState(result: LoadResult?) {
        mutableState.value = result
    }

    sealed class LoadResult {
        class Success(val response: LGResponse) : LoadResult()
        class Error(val message: String?, val cause: Exception? = null) : LoadResult()
    }
}
