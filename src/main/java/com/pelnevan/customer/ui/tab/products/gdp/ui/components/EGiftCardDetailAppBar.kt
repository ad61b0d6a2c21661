/*
 * Fills the slots of DefaultAppBar for the e-gift card detail screen: the title, a back button
 * that calls backNavigation, and an optional share icon that passes the product to onProductClick.
 * With the defaults (no product and a no-op click handler), only the title and the back button
 * appear.
 */
package com.pelnevan.customer.ui.tab.products.gdp.ui.components

import androidx.compose.material.icons.Icons
import androidx.compose.material.icons.rounded.Share
import androidx.compose.material3.Icon
import androidx.compose.material3.IconButton
import androidx.compose.runtime.Composable

import com.gartetra.asw.consumer2.network.model.product.Product
import com.pelnevan.customer.common.ui.composables.BackNavigationIconButton
import com.pelnevan.customer.common.ui.composables.DefaultAppBar

@Composable
fun EGiftCardDetailAppBar(
    title: String,
    product: Product? = null,
    backNavigation: () -> Unit,
    onProductClick: (product: Product) -> Unit = {}
) {
    DefaultAppBar(
        title = title,
        navigationIcon = {
            BackNavigationIconButton(action = backNavigation)
        },
        actions = {
            // Only offered when the product has a URL to act on
            if (product?.url != null) {
                // The null-safe check above also proves product is non-null, so Kotlin smart-casts
                // it here and passes the whole Product, not just its URL, to the callback.
                IconButton(onClick = { onProductClick(product) }) {
                    Icon(
                        imageVector = Icons.Rounded.Share,
                        contentDescription = null
                    )
                }
            }
        }
    )
}
