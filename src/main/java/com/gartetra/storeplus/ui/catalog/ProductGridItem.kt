/*
 * Defines the key products are matched by and the grid cell that shows one product. The cell has a
 * square image area with a wishlist control pinned to its top-right corner, and below it the
 * brand, name and price. The caller supplies the wishlist and loading state. The cell only reports
 * taps and passes on the state it was drawn with, so the caller decides whether to add or remove.
 * While isLoading is true a spinner replaces the heart, so no further toggle can be tapped until
 * the caller clears it.
 */
package com.gartetra.storeplus.ui.catalog

import androidx.compose.foundation.clickable
import androidx.compose.foundation.layout.Box
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.aspectRatio
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.layout.size
import androidx.compose.material.icons.Icons
import androidx.compose.material.icons.filled.Favorite
import androidx.compose.material.icons.outlined.FavoriteBorder
import androidx.compose.material3.CircularProgressIndicator
import androidx.compose.material3.Icon
import androidx.compose.material3.IconButton
import androidx.compose.material3.Text
import androidx.compose.runtime.Composable
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.layout.ContentScale
import androidx.compose.ui.text.font.FontWeight
import androidx.compose.ui.unit.dp
import coil.compose.AsyncImage
import com.gartetra.asw.consumer2.network.model.product.Product

/** The key a product is matched by in lists and wishlists: its default SKU, else its code. */
fun productKey(product: Product): String? = product.defaultSku ?: product.code

/**
 * One product of a Store+ grid: image, brand, name and price, with a wishlist heart that reports
 * the product's current wishlist state when tapped.
 */
@Composable
fun ProductGridItem(
    item: Product,
    modifier: Modifier,
    onClick: () -> Unit,
    isInWishlist: Boolean,
    isLoading: Boolean,
    onWishlistToggle: (Boolean) -> Unit,
) {
    // The whole column is clickable, so a tap anywhere outside the heart button goes to onClick.
    Column(modifier = modifier.clickable(onClick = onClick)) {
        // aspectRatio(1f) makes the image box as tall as it is wide, so a 160dp-wide cell gets a
        // 160dp-tall image area whatever the image's own shape.
        Box(modifier = Modifier.fillMaxWidth().aspectRatio(1f)) {
            // Only the first image is used; with no images the model is null and no URL is loaded.
            AsyncImage(
                model = item.images?.firstOrNull()?.url,
                contentDescription = item.name,
                contentScale = ContentScale.Fit,
                modifier = Modifier.fillMaxWidth(),
            )
            Box(modifier = Modifier.align(Alignment.TopEnd)) {
                if (isLoading) {
                    CircularProgressIndicator(modifier = Modifier.padding(12.dp).size(24.dp))
                } else {
                    // The current state is passed, not its opposite: true means the product is on
                    // the wishlist now, so the caller should remove it.
                    IconButton(onClick = { onWishlistToggle(isInWishlist) }) {
                        Icon(
                            imageVector = if (isInWishlist) Icons.Filled.Favorite else Icons.Outlined.FavoriteBorder,
                            contentDescription = if (isInWishlist) "Remove from wishlist" else "Add to wishlist",
                        )
                    }
                }
            }
        }
        // A missing brand, name or price becomes empty text rather than being left out.
        Text(text = item.masterBrand?.name.orEmpty(), fontWeight = FontWeight.Bold)
        Text(text = item.name.orEmpty())
        Text(text = item.price?.formattedValue.orEmpty())
    }
}
