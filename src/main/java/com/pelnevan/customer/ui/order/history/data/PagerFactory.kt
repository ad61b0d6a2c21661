/*
 * Builds a new OrderPagingSource over the held OrderRepository on every create call, so the only
 * thing shared between sources is the repository.
 */
package com.pelnevan.customer.ui.order.history.data

import com.pelnevan.customer.common.data.order.OrderRepository
import com.pelnevan.customer.common.data.order.OrderPagingSource

internal class PagerFactory(
    private val repository: OrderRepository,
) {
    fun create() = OrderPagingSource(repository)
}
