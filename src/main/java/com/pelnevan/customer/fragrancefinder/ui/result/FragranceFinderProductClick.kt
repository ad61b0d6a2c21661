/*
 * Adapts a products tab controller into a product callback, so a clicked product goes to its
 * onProductSelected.
 */
package com.pelnevan.customer.fragrancefinder.ui.result

import com.gartetra.asw.consumer2.network.model.product.Product
import com.pelnevan.customer.ui.tab.products.ProductsTabController

class FragranceFinderProductClick(
    private val receiver: ProductsTabController,
) : (Product) -> Unit {
    override fun invoke(product: Product) {
        receiver.onProductSelected(product)
    }
}
