/*
 * Chooses the tile layout for a product: an egiftCard value of true selects GiftCardProductItem,
 * while false or null falls through to StandardProductItem with every argument forwarded.
 */
package com.pelnevan.customer.common.ui.composables.product

import androidx.compose.runtime.Composable
import androidx.compose.ui.Modifier
import androidx.compose.ui.unit.dp
import com.gartetra.asw.consumer2.network.model.product.Product
import com.gartetra.taggstar.network.model.SocialProofMessage

@Suppress("ktlint:standard:function-naming")
@Composable
fun ProductItem(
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
    // This branch forwards only modifier, product, message and onProductSelected; the selection,
    // wishlist, promo, variant-name, add-to-cart and favourite inputs are dropped, and itemWidth
    // is ignored, so gift cards keep their own 240.dp cap.
    if (product.egiftCard == true) {
        GiftCardProductItem(
            modifier = modifier,
            product = product,
            message = message,
            onGiftCardSelected = onProductSelected,
        )
    } else {
        StandardProductItem(
            modifier = modifier,
            product = product,
            isSelected = isSelected,
            isWishlisted = isWishlisted,
            isPromoShown = isPromoShown,
            message = message,
            onAddToCart = onAddToCart,
            onFavorite = onFavorite,
            onProductSelected = onProductSelected,
            showVariantName = showVariantName,
            itemWidth = itemWidth,
        )
    }
}
