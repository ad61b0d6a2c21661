package com.gartetra.storeplus.data

import com.gartetra.asw.consumer2.network.model.product.Product

/**
 * The new products Store+ last listed; cleared when the new-products screen is left.
 */
object ProductsHolder {
    var products: List<Product> = emptyList()
}
