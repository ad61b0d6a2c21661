/*
 * Holds a non-null list of OrderEntry values for one cart update.
 */
package com.gartetra.asw.consumer2.network.model.order

data class MultipleUpdateCartRequest(
    val orderEntries: List<OrderEntry>,
)
