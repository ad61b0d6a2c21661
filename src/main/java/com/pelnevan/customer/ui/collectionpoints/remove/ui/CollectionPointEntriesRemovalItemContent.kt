/*
 * Extends LazyListScope so a lazy list can emit removal-screen product rows inline; being private,
 * it is callable only from this file.
 */
package com.pelnevan.customer.ui.collectionpoints.remove.ui

import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.lazy.LazyListScope
import androidx.compose.foundation.lazy.items
import androidx.compose.material3.Divider
import androidx.compose.ui.Modifier
import androidx.compose.ui.unit.dp
import cart.CartItem
import com.gartetra.asw.consumer2.network.model.product.Product

// One row per product: the cart item followed by a divider.
private fun LazyListScope.CollectionPointEntriesRemovalItemContent(products: List<Product>) {
    // No key is given, so rows are tracked by position; an empty list adds no rows.
    items(products) { product ->
        CartItem(product = product)
        // The divider also follows the last product.
        Divider(
            modifier = Modifier.padding(top = 16.dp)
        )
    }
}
