/*
 * Builds the product-detail top bar: a title, a back button and, once a product is loaded, a
 * wishlist toggle and a share button. The caller owns the wishlist state. The toggle only reports
 * the current product and the inverse of isWishlisted through onToggleWishlist. Sharing appears
 * only when the product has a url.
 */
package com.pelnevan.customer.ui.tab.products.pdp.ui.components

import androidx.compose.material.icons.Icons
import androidx.compose.material.icons.filled.Share
import androidx.compose.material3.Icon
import androidx.compose.material3.IconButton
import androidx.compose.runtime.Composable

import com.gartetra.asw.consumer2.network.model.product.Product
import com.pelnevan.customer.common.ui.composables.BackNavigationIconButton
import com.pelnevan.customer.common.ui.composables.DefaultAppBar
import com.pelnevan.customer.common.ui.composables.product.buttons.ProductWishlistToggle

@Composable
fun ProductDetailAppBar(
    title: String,
    product: Product?,
    isWishlisted: Boolean,
    addToWishlistInProgress: Boolean,
    backNavigation: () -> Unit,
    onToggleWishlist: (Product, Boolean) -> Unit,
    onShare: (Product) -> Unit,
) {
    // While product is null the actions slot stays empty, so only the title and the back button
    // are drawn.
    DefaultAppBar(
        title = title,
        navigationIcon = {
            BackNavigationIconButton(action = backNavigation)
        },
        actions = {
            product?.let { product ->
                ProductWishlistToggle(
                    added = isWishlisted,
                    isLoading = addToWishlistInProgress,
                    onToggle = {
                        onToggleWishlist(product, !isWishlisted)
                    },
                )
            }
            if (product?.url != null) {
                // The null check on product?.url also proves that product is non-null, so onShare
                // gets the loaded product.
                IconButton(onClick = { onShare(product) }) {
                    Icon(
                        imageVector = Icons.Filled.Share,
                        contentDescription = null,
                    )
                }
            }
        },
    )
}
