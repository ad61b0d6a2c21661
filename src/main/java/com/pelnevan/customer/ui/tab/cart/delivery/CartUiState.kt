/*
 * Holds one immutable snapshot of the cart's delivery screen: the cart, login status, tab count
 * and target tab, contact and delivery addresses, home delivery modes, formatted delivery date,
 * pickup store and whether checkout may continue. Every field has a default, so CartUiState() is
 * the idle, empty starting state.
 */
package com.pelnevan.customer.ui.tab.cart.delivery

import com.gartetra.asw.consumer2.network.model.address.Address
import com.gartetra.asw.consumer2.network.model.cart.Cart
import com.gartetra.asw.consumer2.network.model.order.delivery.DeliveryMode
import com.gartetra.asw.consumer2.network.model.store.StoreStock
import com.pelnevan.customer.common.utils.ErrorStatus
import com.pelnevan.customer.common.utils.UiError

data class CartUiState(
    val isInProgress: Boolean = false,

    override val error: UiError? = null,

    val cart: Cart? = null,
    val isUserLoggedIn: Boolean = false,
    val tabCount: Int = 0,
    val expectedTabIndex: Int = 0,

    val contactAddress: Address? = null,
    val deliveryAddress: Address? = null,
    val homeDeliveryModes: List<DeliveryMode> = emptyList(),

    val formattedDeliveryDate: String? = null,
    val deliveryPointOfService: StoreStock? = null,

    val canContinueCheckout: Boolean = false,

    ) : ErrorStatus {

    override fun hasError(): Boolean {
        return isInProgress
    }
}
