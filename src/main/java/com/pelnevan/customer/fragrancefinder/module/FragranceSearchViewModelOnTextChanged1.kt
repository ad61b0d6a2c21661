/*
 * Runs one search after waiting 500 ms. It marks the shared state as loading, calls the repository
 * with the query and filter, and starts the analytics event in a separate coroutine. It then
 * writes the results and error text into the state and clears the loading and typing flags.
 */
package com.pelnevan.customer.fragrancefinder.module

import androidx.lifecycle.viewModelScope
import com.pelnevan.customer.common.ext.launchCatching
import kotlinx.coroutines.delay
import kotlinx.coroutines.flow.update

internal class FragranceSearchViewModelOnTextChanged1(
    private val viewModel: FragranceSearchViewModel,
    private val query: String,
    private val filter: String,
) {
    suspend fun invokeSuspend() {
        // Debounce input before searching
        delay(500L)
        viewModel.state.update { current -> current.copy(isLoading = true) }
        var errorMsg: String? = null
        val results = try {
            val response = viewModel.repository.search(query, filter)
            errorMsg = response.errorBody()?.string()
            response.body()
        } catch (e: Exception) {
            // A thrown exception leaves the results null and puts the exception's message in the
            // state as the error.
            errorMsg = e.message
            null
        }
        viewModel.viewModelScope.launchCatching({}) {
            FragranceSearchViewModelDispatch1(viewModel).invokeSuspend()
        }
        viewModel.state.update {
            it.copy(isLoading = false, error = errorMsg, results = results, isTyping = false)
        }
    }
}
