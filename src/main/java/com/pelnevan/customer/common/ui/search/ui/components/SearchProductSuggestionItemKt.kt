/*
 * Draws one search suggestion row for a product, with a fixed 140 dp height. An 80 dp image sits
 * on the left and a text column on the right stacks brand, range name, variant name and price. All
 * shown data is read from the Product passed in. The image uses its primary image URL, and the
 * price block gets price, price range and the hasVariants flag.
 */
@file:JvmName("SearchProductSuggestionItemKt")

package com.pelnevan.customer.common.ui.search.ui.components

import androidx.compose.foundation.background
import androidx.compose.foundation.border
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.Row
import androidx.compose.foundation.layout.Spacer
import androidx.compose.foundation.layout.height
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.layout.size
import androidx.compose.foundation.layout.width
import androidx.compose.material3.DividerDefaults
import androidx.compose.material3.MaterialTheme
import androidx.compose.runtime.Composable
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.unit.dp
import com.gartetra.asw.consumer2.network.model.product.Product
import com.pelnevan.customer.common.entities.product.hasVariants
import com.pelnevan.customer.common.entities.product.primaryImageUrl
import com.pelnevan.customer.common.ui.composables.product.name.ProductItemBrand
import com.pelnevan.customer.common.ui.composables.product.name.ProductItemImage
import com.pelnevan.customer.common.ui.composables.product.name.showRangeName
import com.pelnevan.customer.common.ui.composables.product.price.ProductPrice
import com.pelnevan.customer.common.ui.composables.product.price.ProductPriceLayout
import com.pelnevan.customer.common.ui.composables.product.variant.ProductItemVariantName

@Composable
fun SearchProductSuggestionItem(
    product: Product,
    modifier: Modifier = Modifier
) {
    // The caller's modifier comes first, then height, background, border and padding. Because the
    // border comes before the padding, it sits at the row's outer edge and the 16 dp padding
    // insets only the content.
    Row(
        modifier = modifier
            .height(140.dp)
            .background(MaterialTheme.colorScheme.background)
            .border(1.dp, DividerDefaults.color)
            .padding(horizontal = 16.dp),
        verticalAlignment = Alignment.CenterVertically
    ) {
        // Image URL
        val imageUrl = product.primaryImageUrl

        // The image is a fixed 80 dp square, and a 16 dp spacer separates it from the text column.
        ProductItemImage(null, imageUrl, Modifier.size(80.dp))
        Spacer(Modifier.width(16.dp))
        Column(Modifier) {
            ProductItemBrand(product)
            // The gaps are 4 dp between the name lines and 8 dp before the price, so the price
            // sits slightly apart from the text above it.
            Spacer(Modifier.height(4.dp))
            showRangeName(product)
            Spacer(Modifier.height(4.dp))
            ProductItemVariantName(product, true)
            Spacer(Modifier.height(8.dp))

            val price = product.price
            val priceRange = product.priceRange
            val hasVariants = product.hasVariants
            // The price parts are laid out as a row, vertically centered, so they line up with one
            // another on the same line.
            ProductPrice(
                price,
                priceRange,
                hasVariants,
                8.dp,
                layoutType = ProductPriceLayout.Row(Alignment.CenterVertically)
            )
        }
    }
}
