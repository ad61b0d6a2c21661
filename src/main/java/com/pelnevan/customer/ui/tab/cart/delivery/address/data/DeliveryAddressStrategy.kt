/*
 * Implements AddressStrategy for delivery. The current id comes from cart.deliveryAddress, the
 * choices from the address book's shippingAddresses, and a selection is saved through
 * setDeliveryAddress followed by commit.
 */
package com.pelnevan.customer.ui.tab.cart.delivery.address.data

import com.gartetra.asw.consumer2.network.model.address.Address
import com.gartetra.asw.consumer2.network.model.cart.Cart
import com.pelnevan.customer.common.data.purchase.cart.CartRepository
import com.pelnevan.customer.common.data.purchase.cart.commit
import com.pelnevan.customer.common.entities.error.requireNonNullOrThrow
import com.pelnevan.customer.common.entities.address.AddressBook

class DeliveryAddressStrategy(private val cartRepository: CartRepository) : AddressStrategy {

    override fun getAddressId(cart: Cart?) = cart?.deliveryAddress?.id

    override suspend fun setAddress(addressId: String?) {
        // setDeliveryAddress is called as a member of the repository, unlike the imported billing
        // and post-point setters, and the id is narrowed with requireNonNullOrThrow first.
        cartRepository.setDeliveryAddress(addressId.requireNonNullOrThrow()).commit()
    }

    override fun getAddresses(addressBook: AddressBook?): List<Address> {
        return addressBook?.shippingAddresses ?: emptyList()
    }
}
