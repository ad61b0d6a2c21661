package com.pelnevan.customer.common.entities.product.mock

import com.gartetra.asw.consumer2.network.model.product.Stock
import com.gartetra.asw.consumer2.network.model.product.StockLevelStatus
import com.pelnevan.customer.common.entities.mock.MockData

/**
 * Orders are capped at 10 and have no minimum; status is IN_STOCK.
 */
fun MockData.createStock() = Stock(
    maxQuantity = 10L,
    minQuantity = null,
    stockStatus = StockLevelStatus.IN_STOCK
)
