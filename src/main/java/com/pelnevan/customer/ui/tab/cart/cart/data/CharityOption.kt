package com.pelnevan.customer.ui.tab.cart.cart.data

import com.gartetra.asw.consumer2.network.model.order.OrderEntry
import com.gartetra.asw.consumer2.network.model.product.Product

/**
 * A charity product offered in the cart, with the cart entry holding it, or null while it is not
 * in the cart.
 */
data class CharityOption(
    val product: Product,
    val orderEntry: OrderEntry?,
)
