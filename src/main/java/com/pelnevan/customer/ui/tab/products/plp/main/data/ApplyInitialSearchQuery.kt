/*
 * Applies the model's stored search query through applySearchQuery, doing nothing when it is null.
 */
package com.pelnevan.customer.ui.tab.products.plp.main.data

internal class ApplyInitialSearchQuery(private val model: ProductsListViewModel) {
    operator fun invoke() {
        model.searchQuery?.let { query ->
            model.applySearchQuery(query)
        }
    }
}
