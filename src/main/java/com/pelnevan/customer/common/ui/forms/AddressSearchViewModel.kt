/*
 * Drives address search. onUiAction sends a query change to search and a chosen suggestion to
 * getAddressDetail. Each runs an Experian lookup in viewModelScope and writes its result into one
 * MutableStateFlow, which the screen reads through state. Only search keeps its Job, so a newer
 * query cancels the older one, while detail lookups can overlap.
 */
package com.pelnevan.customer.common.ui.forms

import androidx.lifecycle.ViewModel
import androidx.lifecycle.viewModelScope
import com.gartetra.experian.ExperianSearchAddress
import com.gartetra.experian.model.ExperianSearchResult
import com.pelnevan.customer.common.data.ConfigRepository
import com.pelnevan.customer.common.ui.composables.StateHolder
import kotlinx.coroutines.Job
import kotlinx.coroutines.ensureActive
import kotlinx.coroutines.flow.MutableStateFlow
import kotlinx.coroutines.flow.asStateFlow
import kotlinx.coroutines.flow.update
import kotlinx.coroutines.launch

class AddressSearchViewModel(
    configRepository: ConfigRepository
) : ViewModel(), StateHolder {

    private val uiState = MutableStateFlow(AddressSearchUIState())
    override val state = uiState.asStateFlow()

    private val experianSearch = ExperianSearchAddress(configRepository)

    private var searchJob: Job? = null

    /**
     * Clears only the error, so addresses and addressDetail keep their last values.
     */
    override fun refresh() {
        uiState.update { it.copy(error = null) }
    }

    fun getAddressDetail(address: ExperianSearchResult.Address) {
        viewModelScope.launch {
            uiState.update { it.copy(isInProgress = true) }

            // Only the second element of the returned pair is stored, and isInProgress stays true
            // until this call returns.
            val addressDetail = experianSearch.getSerialAddressDetail(address.format).second

            uiState.update { it.copy(isInProgress = false, addressDetail = addressDetail) }
        }
    }

    fun onUiAction(uiAction: AddressSearchAction) {
        when (uiAction) {
            is AddressSearchAction.QueryChanged -> search(uiAction.query)
            is AddressSearchAction.AddressSelected -> getAddressDetail(uiAction.address)
        }
    }

    fun search(query: String) {
        // Cancelling first means only the latest query can reach the state update; the
        // ensureActive check below depends on this.
        searchJob?.cancel()
        searchJob = viewModelScope.launch {
            uiState.update { it.copy(isInProgress = true) }

            val response = experianSearch.getSearchAddressAutoComplete(query)
            // The lookup turns a cancellation into a Failure, so a search replaced by a newer one
            // stops here instead of writing its error over the newer search.
            ensureActive()
            // A Failure yields its uiError and no list. A Success yields results only when its
            // body is an ExperianSearchResult, and null otherwise. Both values are written, so
            // each finished search replaces the previous list and error.
            val error = (response as? ExperianSearchAddress.SearchResult.Failure)?.uiError
            val addresses =
                ((response as? ExperianSearchAddress.SearchResult.Success)?.response?.body() as? ExperianSearchResult)?.results

            uiState.update { it.copy(isInProgress = false, error = error, addresses = addresses) }
        }
    }
}
