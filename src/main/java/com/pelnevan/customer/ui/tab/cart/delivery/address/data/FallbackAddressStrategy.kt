/*
 * Implements AddressStrategy for a fallback address. It reads the id nested under the cart's
 * additionalDeliveryInfo, offers the same shippingAddresses list as the delivery strategy, and
 * saves a selection through setPostPointAddress followed by commit.
 */
package com.pelnevan.customer.ui.tab.cart.delivery.address.data

import com.gartetra.asw.consumer2.network.model.address.Address
import com.gartetra.asw.consumer2.network.model.cart.Cart
import com.pelnevan.customer.common.data.purchase.cart.CartRepository
import com.pelnevan.customer.common.data.purchase.cart.setPostPointAddress
import com.pelnevan.customer.common.data.purchase.cart.commit
import com.pelnevan.customer.common.entities.error.requireNonNullOrThrow
import com.pelnevan.customer.common.entities.address.AddressBook

class FallbackAddressStrategy(private val cartRepository: CartRepository) : AddressStrategy {

    /**
     * If the cart, additionalDeliveryInfo or fallbackAddress is null, the result is null.
     */
    override fun getAddressId(cart: Cart?) = cart?.additionalDeliveryInfo?.fallbackAddress?.id

    override suspend fun setAddress(addressId: String?) {
        cartRepository.setPostPointAddress(addressId.requireNonNullOrThrow()).commit()
    }

    override fun getAddresses(addressBook: AddressBook?): List<Address> {
        return addressBook?.shippingAddresses ?: emptyList()
    }
}
