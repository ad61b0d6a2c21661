package com.pelnevan.customer.common.entities.product.mock

import com.gartetra.asw.consumer2.network.model.product.Stock
import com.gartetra.asw.consumer2.network.model.product.StockLevelStatus
import com.pelnevan.customer.common.entities.mock.MockData

/**
 * Ten in stock; status is IN_STOCK.
 */
fun MockData.createStock() = Stock(
    stockLevel = 10L,
    stockLevelStatus = StockLevelStatus.IN_STOCK
)
