/*
 * Screen state for address selection: the loaded address list, the chosen address id and the
 * outcome of applying a choice, all starting empty or null.
 */
package com.pelnevan.customer.ui.tab.cart.delivery.address.data

import com.gartetra.asw.consumer2.network.model.address.Address
import com.pelnevan.customer.common.domain.datatypes.UiState

data class AddressSelectionUIState(
    val addresses: UiState<List<Address>> = UiState.Empty,
    val selectedAddressId: String? = null,
    val addressSelection: UiState<Unit> = UiState.Empty
) {
    companion object {
    }
}
