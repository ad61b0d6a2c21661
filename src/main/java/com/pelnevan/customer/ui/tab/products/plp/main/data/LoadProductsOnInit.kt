/*
 * Starts the model's product loading and suspends until loadProducts returns.
 */
package com.pelnevan.customer.ui.tab.products.plp.main.data

internal class LoadProductsOnInit(private val model: ProductsListViewModel) {
    suspend operator fun invoke() {
        model.loadProducts()
    }
}
