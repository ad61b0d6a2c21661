package com.pelnevan.customer.ui.tab.cart.delivery.address.data

import com.pelnevan.customer.common.domain.datatypes.UiState

/**
 * Starts with both states empty and no address selected.
 */
data class AddressSelectionUIState(
    val addresses: UiState = UiState.Empty.EMPTY,
    val selectedAddressId: String? = null,
    val addressSelection: UiState = UiState.Empty.EMPTY
) {
    companion object {
    }
}
