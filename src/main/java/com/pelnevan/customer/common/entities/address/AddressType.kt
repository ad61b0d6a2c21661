package com.pelnevan.customer.common.entities.address

/**
 * Which cart address a chosen address-book entry becomes. [value] is the form the navigation
 * route carries; [fromValue] reads it back (null for any other text).
 */
enum class AddressType(val value: String) {
    Delivery("delivery"),
    Billing("billing"),
    Fallback("fallback");

    companion object {
        fun fromValue(value: String?): AddressType? = entries.firstOrNull { it.value == value }
    }
}
