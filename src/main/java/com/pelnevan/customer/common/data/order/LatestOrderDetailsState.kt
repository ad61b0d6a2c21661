/*
 * Immutable snapshot of loading the latest order's details: the progress flag, an error message
 * and the loaded detail, all empty by default.
 */
package com.pelnevan.customer.common.data.order

import com.gartetra.asw.consumer2.network.model.order.OrderDetail

data class LatestOrderDetailsState(
    val isInProgress: Boolean = false,
    val error: String? = null,
    val orderDetail: OrderDetail? = null,
    ) {
    /**
     * Prints the three fields in constructor order.
     */
    override fun toString(): String {
        return "LatestOrderDetailsState(" +
                "isInProgress=$isInProgress, " +
                "error=$error, " +
                "orderDetail=$orderDetail" +
                ")"
    }
}
