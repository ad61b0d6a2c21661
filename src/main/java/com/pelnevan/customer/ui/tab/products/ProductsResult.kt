/*
 * Closed set of products-screen outcomes: an optional error, an optional message, a found Product,
 * or Idle carrying no data.
 */
package com.pelnevan.customer.ui.tab.products

import com.gartetra.asw.consumer2.network.model.product.Product
import com.pelnevan.customer.common.utils.UiError

sealed class ProductsResult {

    class Error(val error: UiError?) : ProductsResult()

    class Message(val message: String?) : ProductsResult()

    class ProductFound(val product: Product) : ProductsResult()

    object Idle : ProductsResult()
}
