package com.pelnevan.customer.ui.tab.cart.delivery.address.data

import com.gartetra.asw.consumer2.network.model.address.Address
import com.gartetra.asw.consumer2.network.model.cart.Cart
import com.pelnevan.customer.common.entities.address.AddressBook

/**
 * One kind of cart address chosen from the address book: which address the cart holds, how a
 * choice is set on the cart, and which address-book list is offered.
 */
interface AddressStrategy {
    fun getAddressId(cart: Cart?): String?

    suspend fun setAddress(addressId: String?)

    fun getAddresses(addressBook: AddressBook?): List<Address>
}
