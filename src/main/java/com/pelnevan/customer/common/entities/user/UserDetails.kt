/*
 * Builds a display record of title, subtitle and optional message from an Address, and tests it
 * for emptiness. Both factories join the non-null name parts with spaces for the title. One puts
 * contact data beneath the name, the other the formatted address.
 */
package com.pelnevan.customer.common.entities.user

import com.gartetra.asw.consumer2.network.model.address.Address

data class UserDetails(val title: String, val subtitle: String, val message: String? = null) {
    /**
     * True only when the title is blank, the subtitle is empty and the message is null or empty,
     * so a title of only spaces still counts as empty.
     */
    fun isEmpty(): Boolean {
        return ((title.isEmpty() || title.isBlank()) && subtitle.isEmpty() && message.isNullOrEmpty())
    }

    companion object {
        fun fromAddress(address: Address): UserDetails {
            // With a null title and names "Ann" and "Lee" this gives "Ann Lee"; if all three are
            // null it gives "".
            val name = listOfNotNull(address.title, address.firstName, address.lastName).joinToString(" ")
            // The mobile number wins over the phone, and missing values become empty strings.
            return UserDetails(name, address.email ?: "", address.mobileNumber ?: address.phone ?: "")
        }

        fun fromFormattedAddress(address: Address): UserDetails {
            val name = listOfNotNull(address.title, address.firstName, address.lastName).joinToString(" ")
            // The message stays null here.
            return UserDetails(name, address.formattedAddress ?: "")
        }
    }
}
