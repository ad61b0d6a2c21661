/*
 * Holds what the address search screen shows: progress and error from BaseUiState, the suggestion
 * list from the latest search, and the detail map for the chosen address.
 */
package com.pelnevan.customer.common.ui.forms

import com.gartetra.experian.model.ExperianSearchResult
import com.pelnevan.customer.common.utils.BaseUiState
import com.pelnevan.customer.common.utils.UiError

data class AddressSearchUIState(
    override val isInProgress: Boolean = false,
    override val error: UiError? = null,
    val addresses: List<ExperianSearchResult.Address>? = null,
    val addressDetail: Map<*, *>? = null,
) : BaseUiState
