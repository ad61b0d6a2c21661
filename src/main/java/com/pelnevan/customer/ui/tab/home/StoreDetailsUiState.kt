/*
 * Holds the store-details screen state: an optional StoreStock, plus the progress flag and error
 * that BaseUiState requires.
 */
package com.pelnevan.customer.ui.tab.home

import com.gartetra.asw.consumer2.network.model.store.StoreStock
import com.pelnevan.customer.common.utils.BaseUiState
import com.pelnevan.customer.common.utils.UiError

data class StoreDetailsUiState(
    val store: StoreStock? = null,
    override val isInProgress: Boolean = false,
    override val error: UiError? = null,
) : BaseUiState
