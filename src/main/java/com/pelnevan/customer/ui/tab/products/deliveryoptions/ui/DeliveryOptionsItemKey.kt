package com.pelnevan.customer.ui.tab.products.deliveryoptions.ui

// Default content type of a delivery option item: none.
@Suppress("ktlint:standard:backing-property-naming")
internal val DeliveryOptionsItemKey: (Any?) -> Any? = { null }
