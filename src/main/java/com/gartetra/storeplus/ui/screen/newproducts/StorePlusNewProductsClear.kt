/*
 * Replaces the shared product list in ProductsHolder with an empty list.
 */
package com.gartetra.storeplus.ui.screen.newproducts

import com.gartetra.storeplus.data.ProductsHolder

internal fun clearNewProducts() {
    ProductsHolder.products = emptyList()
}
