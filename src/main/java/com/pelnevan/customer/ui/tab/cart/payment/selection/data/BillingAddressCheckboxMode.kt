package com.pelnevan.customer.ui.tab.cart.payment.selection.data

/**
 * What the billing-address checkbox offers: the delivery address (home delivery), the default
 * billing address of the address book, or nothing.
 */
enum class BillingAddressCheckboxMode {
    UseDeliveryAddress,
    UseDefaultBillingAddress,
    Hidden,
}
