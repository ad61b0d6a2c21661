/*
 * Implements AddressStrategy for the billing address. The current id is read from the cart's
 * paymentAddress, the choices are the address book's billing addresses, and a selection is saved
 * through setBillingAddress followed by commit.
 */
package com.pelnevan.customer.ui.tab.cart.delivery.address.data

import com.gartetra.asw.consumer2.network.model.address.Address
import com.gartetra.asw.consumer2.network.model.cart.Cart
import com.pelnevan.customer.common.data.purchase.cart.CartRepository
import com.pelnevan.customer.common.data.purchase.cart.setBillingAddress
import com.pelnevan.customer.common.data.purchase.cart.commit
import com.pelnevan.customer.common.entities.error.requireNonNullOrThrow
import com.pelnevan.customer.common.entities.address.AddressBook

class BillingAddressStrategy(private val cartRepository: CartRepository) : AddressStrategy {

    override fun getAddressId(cart: Cart?) = cart?.paymentAddress?.id

    override suspend fun setAddress(addressId: String?) {
        // The nullable id is narrowed by requireNonNullOrThrow before the setter is called, and
        // commit then applies the change.
        cartRepository.setBillingAddress(addressId.requireNonNullOrThrow()).commit()
    }

    override fun getAddresses(addressBook: AddressBook?): List<Address> {
        return addressBook?.billingAddresses ?: emptyList()
    }
}
