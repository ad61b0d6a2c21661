/*
 * Collects cart states and stores each loaded cart in the view model's data. It stores the cart
 * together with a recomputed canPay value and billing address validity.
 */
package com.pelnevan.customer.ui.tab.cart.payment.selection.data

import com.gartetra.asw.consumer2.network.model.cart.Cart
import com.pelnevan.customer.common.domain.datatypes.UiState
import com.pelnevan.customer.common.ext.runSafely
import kotlinx.coroutines.flow.FlowCollector

class CartPaymentViewModelCollectCart11(
    private val viewModel: CartPaymentViewModel
) : FlowCollector<UiState<Cart>> {
    override suspend fun emit(value: UiState<Cart>) {
        // States without a data value are ignored entirely.
        val cart = value.dataValue() ?: return
        // A null result keeps the previous canPay value
        runSafely { viewModel.canPay(cart) }
            .also {
                // Billing validity is computed inside the transform, so it reads the address book
                // and checkbox mode from the state current at update time.
                viewModel.emitData {
                    copy(
                        cart = cart,
                        canPay = it ?: canPay,
                        billingAddressValid = viewModel.isBillingAddressValid(
                            cart,
                            addressBook,
                            billingAddressCheckboxMode
                        )
                    )
                }
            }
    }
}
