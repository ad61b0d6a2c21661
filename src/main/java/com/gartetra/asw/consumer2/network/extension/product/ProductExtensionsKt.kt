/*
 * Derives a product's chosen variant and its stock state from optional nested fields.
 */
package com.gartetra.asw.consumer2.network.extension.product

import com.gartetra.asw.consumer2.network.model.product.Product
import com.gartetra.asw.consumer2.network.model.product.StockLevelStatus
import com.gartetra.asw.consumer2.network.model.product.VariantOption

fun Product.getSelectedVariant(): VariantOption? =
    baseOptions?.getOrNull(0)?.selected ?: baseOptions?.getOrNull(0)?.options?.getOrNull(0)

fun Product.isOutOfStock() =
    stock?.let { it.stockLevelStatus == StockLevelStatus.OUT_OF_STOCK || it.stockLevel == 0L } ?: true
