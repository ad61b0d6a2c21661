/*
 * Renders a regular product tile as a padded, centred column of image, promo badge, brand, range
 * and variant names, price, rating, lowest-price text and an add-to-cart button. A wishlist toggle
 * and round badges are layered over the column inside the same Box. Tapping the tile reports
 * onProductSelected, the button reports onAddToCart and the toggle reports onFavorite, so one tile
 * feeds three separate callbacks. Width is capped by itemWidth, which is 240.dp unless the caller
 * passes another value.
 */
package com.pelnevan.customer.common.ui.composables.product

import androidx.compose.foundation.background
import androidx.compose.foundation.clickable
import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Box
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.Spacer
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.layout.size
import androidx.compose.foundation.layout.sizeIn
import androidx.compose.material3.MaterialTheme
import androidx.compose.runtime.Composable
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.unit.dp
import com.gartetra.asw.consumer2.network.model.product.Product
import com.gartetra.taggstar.network.model.SocialProofMessage
import com.pelnevan.customer.common.entities.product.primaryImageUrl
import com.pelnevan.customer.common.entities.product.hasVariants
import com.pelnevan.customer.common.ui.composables.product.badge.ProductPromoBadge
import com.pelnevan.customer.common.ui.composables.product.badge.ProductRoundBadges
import com.pelnevan.customer.common.ui.composables.product.button.ProductItemButton
import com.pelnevan.customer.common.ui.composables.product.buttons.ProductWishlistToggle
import com.pelnevan.customer.common.ui.composables.product.name.ProductItemBrand
import com.pelnevan.customer.common.ui.composables.product.name.ProductItemImage
import com.pelnevan.customer.common.ui.composables.product.name.showRangeName
import com.pelnevan.customer.common.ui.composables.product.price.ProductPriceLayout
import com.pelnevan.customer.common.ui.composables.product.price.showLowestPrice
import com.pelnevan.customer.common.ui.composables.product.price.ProductPrice
import com.pelnevan.customer.common.ui.composables.product.rating.ProductRatingBar
import com.pelnevan.customer.common.ui.composables.product.variant.ProductItemVariantName

@Suppress("ktlint:standard:function-naming")
@Composable
fun StandardProductItem(
    modifier: Modifier = Modifier,
    product: Product,
    isSelected: Boolean,
    isWishlisted: Boolean? = null,
    isPromoShown: Boolean,
    message: SocialProofMessage? = null,
    onAddToCart: (Product) -> Unit,
    onFavorite: (Product, Boolean) -> Unit,
    onProductSelected: (Product) -> Unit,
    showVariantName: Boolean = false,
    itemWidth: androidx.compose.ui.unit.Dp = 240.dp,
) {
    // sizeIn runs before the caller's modifier, so the itemWidth cap constrains any size the
    // caller sets; background and clickable come last and so apply to the whole Box area.
    Box(
        modifier = Modifier
            .sizeIn(maxWidth = itemWidth)
            .then(modifier)
            .background(color = MaterialTheme.colorScheme.background)
            .clickable(
                onClick = {
                    onProductSelected(product)
                },
            ),
    ) {
        Column(
            verticalArrangement = Arrangement.spacedBy(8.dp),
            horizontalAlignment = Alignment.CenterHorizontally,
            modifier = Modifier
                .padding(8.dp),
        ) {
            ProductItemImage(message, product.primaryImageUrl, Modifier.size(124.dp))
            // The trailing content is a Spacer matching the 24.dp size given to the badge
            // modifier.
            ProductPromoBadge(
                product,
                Modifier.size(24.dp),
            ) {
                Spacer(Modifier.size(24.dp))
            }
            // Zero-size spacer that still adds one more arrangement gap
            Spacer(
                modifier = Modifier,
            )
            ProductItemBrand(product)
            showRangeName(product)
            ProductItemVariantName(product, showVariantName)

            // Both price and priceRange are always passed; only the showRange flag, taken from
            // hasVariants, differs between products with and without variants.
            ProductPrice(
                price = product.price,
                priceRange = product.priceRange,
                showRange = product.hasVariants,
                spacing = 8.dp,
                layoutType = ProductPriceLayout.Column(horizontalAlignment = Alignment.CenterHorizontally),
            )
            // Like the spacer above, this empty child turns the gap between price and rating into
            // 8 + 0 + 8 = 16.dp instead of 8.dp.
            Spacer(
                modifier = Modifier,
            )
            // A null averageRating is drawn as 0f, so unrated products render the same as a rating
            // of zero; a value such as 4.5 becomes 4.5f.
            ProductRatingBar(
                rating = product.averageRating?.toFloat() ?: 0f,
            )
            Spacer(
                modifier = Modifier,
            )
            showLowestPrice(product)
            ProductItemButton(product, isSelected) {
                onAddToCart(product)
            }
        }
        ProductWishlistToggle(isPromoShown, isWishlisted) {
            onFavorite(product, !isPromoShown)
        }
        // Declared after the Column, so it is drawn above it, pinned to the top-end corner 8.dp in
        // from the edges.
        ProductRoundBadges(
            product = product,
            modifier = Modifier
                .align(Alignment.TopEnd)
                .padding(8.dp),
        )
    }
}
