package com.pelnevan.customer.common.data.purchase.cart

import com.gartetra.asw.consumer2.lang.locale.SupportedEnvironment
import com.gartetra.asw.consumer2.network.model.product.Product
import com.pelnevan.customer.common.entities.list.ListId
import com.pelnevan.customer.common.entities.sorce.DataSource
import com.pelnevan.customer.common.ext.safeCall
import kotlinx.coroutines.flow.collect
import kotlinx.coroutines.flow.combine
import kotlinx.coroutines.flow.onEach
import kotlinx.coroutines.launch

class CartRepository {

    // Reloads the cart from the remote source whenever the login state or the selected country changes.
    private fun refreshCartOnLoginOrCountryChange() {
        scope.launch {
            // combine fires only after both flows have emitted once, then on every later change of
            // either; the values are discarded.
            combine(
                accountRepository.loggedInFlow(),
                localeRepository.environmentFlow()
            ) { _: Boolean, _: SupportedEnvironment -> }
                .onEach { safeCall { fetchCart(DataSource.Remote, true) } }
                .collect()
        }
    }

    suspend fun removeFromCart(product: Product, quantity: Int?, listId: ListId?) = run {
        // If removal throws, the quantity change is never reported.
        cartService.removeEntry(product)
        // A removal is reported as a change to zero items.
        safeCall { onQuantityChanged(product, 0, quantity, listId) }
    }

    suspend fun removeVoucher(voucherCode: String) = run {
        cartService.removeVoucher(voucherCode)
        safeCall { fetchCart(DataSource.Remote) }
    }

    suspend fun setDeliveryAddress(addressId: String) =
        cartService.setDeliveryAddress(addressId).also {
            // Delivery modes are refetched after the address is set; also returns the service
            // result, not the refetch.
            safeCall { deliveryRepository.fetchDeliveryModes(DataSource.Remote) }
        }
}
