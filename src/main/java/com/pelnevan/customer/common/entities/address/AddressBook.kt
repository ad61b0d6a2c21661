/*
 * Keeps separate shipping and billing address lists and looks addresses up by list index, by id or
 * by the default flag.
 */
package com.pelnevan.customer.common.entities.address

import com.gartetra.asw.consumer2.network.model.address.Address
import com.pelnevan.customer.common.entities.mock.MockData

data class AddressBook(
    val shippingAddresses: List<Address>,
    val billingAddresses: List<Address>
) { companion object {
    /**
     * By default each list gets four mock addresses, because 0..3 has four values.
     */
    fun create(
        shippingAddresses: List<Address> = (0..3).map { MockData.createAddress() },
        billingAddresses: List<Address> = (0..3).map { MockData.createAddress() }
    ) = AddressBook(shippingAddresses, billingAddresses)

}
    /**
     * Any index other than 0 or 1 throws IllegalStateException.
     */
    fun addressesAt(index: Int) = when (index) {
        0 -> shippingAddresses
        1 -> billingAddresses
        else -> error("index must be in [0, 1]")
    }

    /**
     * Shipping addresses are searched first, so an id found in both lists returns the shipping
     * entry; the result is null when neither list has it.
     */
    fun findAddressById(addressId: String) = shippingAddresses.find { it.id == addressId }
        ?: billingAddresses.find { it.id == addressId }

    /**
     * Only shipping addresses are checked, and a null flag counts as not default.
     */
    fun findDefaultAddress() = shippingAddresses.find { it.defaultAddress == true }
}
