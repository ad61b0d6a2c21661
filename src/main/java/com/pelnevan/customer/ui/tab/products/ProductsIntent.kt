/*
 * Closed set of products-screen inputs: an optional error, optional text, a selected product code,
 * or a dismissal.
 */
package com.pelnevan.customer.ui.tab.products

import com.pelnevan.customer.common.utils.UiError

sealed class ProductsIntent {

    class Failure(val error: UiError?) : ProductsIntent()

    class Text(val text: String?) : ProductsIntent()

    class ProductSelected(val productCode: String) : ProductsIntent()

    object Dismiss : ProductsIntent()
}
