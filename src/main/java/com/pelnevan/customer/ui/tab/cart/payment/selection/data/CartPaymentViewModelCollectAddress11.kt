/*
 * Collects address book states and copies each loaded address book into the view model's data
 * through emitData.
 */
package com.pelnevan.customer.ui.tab.cart.payment.selection.data

import com.pelnevan.customer.common.domain.datatypes.UiState
import com.pelnevan.customer.common.entities.address.AddressBook
import kotlinx.coroutines.flow.FlowCollector

class CartPaymentViewModelCollectAddress11(
    private val viewModel: CartPaymentViewModel
) : FlowCollector<UiState<AddressBook>> {
    override suspend fun emit(value: UiState<AddressBook>) {
        // States without a data value return here, so the previously stored address book stays
        // unchanged.
        val book = value.dataValue() ?: return

        viewModel.emitData { copy(addressBook = book) }
    }
}
