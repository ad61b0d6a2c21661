/*
 * Renders one recommended-product card with an image, a text column (brand, range, name with
 * variant qualifier, price) and a bottom-aligned action row. The card holds no state of its own:
 * wishlist status, loading and enablement come from the caller. Each tap is reported back through
 * a callback that carries the product. While loading, a spinner sits behind the content row, which
 * is dimmed to half opacity. The trailing button is either add-to-cart or a stock-notification
 * request, depending on whether the product can be bought.
 */
package com.pelnevan.customer.common.ui.composables.product.recommended

import androidx.compose.foundation.background
import androidx.compose.foundation.border
import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Box
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.Row
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.layout.size
import androidx.compose.material3.CircularProgressIndicator
import androidx.compose.material3.DividerDefaults
import androidx.compose.material3.MaterialTheme
import androidx.compose.material3.Text
import androidx.compose.runtime.Composable
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.draw.alpha
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.text.font.FontWeight
import androidx.compose.ui.unit.Dp
import androidx.compose.ui.unit.dp
import androidx.compose.ui.unit.sp

import com.gartetra.asw.consumer2.network.model.ImageFormat
import com.gartetra.asw.consumer2.network.model.product.Product
import com.pelnevan.customer.common.ui.composables.RemoteImage
import com.pelnevan.customer.common.ui.composables.product.buttons.ProductAddToCartIconButton
import com.pelnevan.customer.common.ui.composables.product.buttons.ProductStockIconButton
import com.pelnevan.customer.common.ui.composables.product.buttons.ProductWishlistToggle
import com.pelnevan.customer.common.ui.composables.product.price.ProductPrice
import com.pelnevan.customer.common.ui.composables.product.price.ProductPriceLayout
import com.pelnevan.customer.common.entities.product.getImageUrl
import com.pelnevan.customer.common.entities.product.hasVariants
import com.pelnevan.customer.common.entities.product.isNotPurchasable
import com.pelnevan.customer.common.utils.getVariantQualifierValue

@Composable
fun RecommendedProductItem(
    product: Product,
    isWishlisted: Boolean,
    isLoading: Boolean,
    modifier: Modifier = Modifier,
    isWishlistEnabled: Boolean,
    onAddToCart: (Product) -> Unit,
    onRequestStockNotification: (Product) -> Unit,
    onToggleWishlist: (Product, Boolean) -> Unit,
) {
    Box(
        modifier = modifier
            .fillMaxWidth()
            .background(MaterialTheme.colorScheme.background)
            .border(width = Dp.Hairline, color = DividerDefaults.color)
    ) {
        // The spinner is emitted before the row, so the half-transparent row is drawn on top of it
        // inside the Box.
        if (isLoading) {
            CircularProgressIndicator(
                modifier = Modifier.align(Alignment.Center)
            )
        }
        // The alpha only dims the row and does not block clicks, so the add-to-cart button
        // receives isLoading separately.
        Row(
            verticalAlignment = Alignment.CenterVertically,
            modifier = Modifier
                .fillMaxWidth()
                .alpha(if (isLoading) 0.5f else 1f)
        ) {
            // When getImageUrl returns null, RemoteImage gets an empty URL. The white background
            // is applied after the padding, so it fills only the 80dp image area.
            RemoteImage(
                imageUrl = product.getImageUrl(ImageFormat.PLP) ?: "",
                modifier = Modifier
                    .padding(start = 8.dp)
                    .padding(vertical = 20.dp)
                    .background(Color.White)
                    .size(80.dp),

            )
            // With weight(1f), the column is measured after the image and the action row and takes
            // only the leftover width. The name line joins the product name and variant qualifier
            // with a bullet and drops whichever is null: "Serum" and "30ml" give "Serum • 30ml",
            // and a null qualifier gives just "Serum".
            Column(
                modifier = Modifier
                    .weight(1f)
                    .padding(start = 8.dp, end = 8.dp),
                verticalArrangement = Arrangement.spacedBy(2.dp)
            ) {
                // Brand name
                Text(
                    text = product.masterBrand?.name ?: "",
                    fontSize = 11.sp
                )

                // Range name
                Text(
                    text = product.rangeName ?: "",
                    fontWeight = FontWeight.Medium,
                    fontSize = 13.sp,
                )

                // Product name and variant qualifier
                Text(
                    text = listOfNotNull(product.name, product.getVariantQualifierValue()).joinToString(" • "),
                    fontSize = 11.sp,
                    modifier = Modifier.padding(bottom = 24.dp)
                )

                // Price
                ProductPrice(
                    price = product.price,
                    priceRange = product.priceRange,
                    showRange = product.hasVariants,
                    spacing = 2.dp,
                    layoutType = ProductPriceLayout.Column(horizontalAlignment = Alignment.Start)
                )
            }

            // Wishlist toggle and cart/stock button
            Row(
                verticalAlignment = Alignment.CenterVertically,
                modifier = Modifier.align(Alignment.Bottom)
            ) {
                // The toggle reports the inverse of the current isWishlisted, so the caller
                // applies the new state. This toggle gets null for isLoading rather than the
                // card's flag.
                ProductWishlistToggle(
                    added = isWishlisted,
                    isLoading = null,
                    isEnabled = isWishlistEnabled,
                    onToggle = {
                        onToggleWishlist(product, !isWishlisted)
                    }
                )
                // Purchasable products get an add-to-cart button that shares the card's loading
                // flag, and all other products get the stock-notification button.
                if (!product.isNotPurchasable) {
                    ProductAddToCartIconButton(
                        isLoading = isLoading,
                        onToggle = {
                            onAddToCart(product)
                        }
                    )
                } else {
                    // The first argument is a fixed false here, and a tap reports the product
                    // through onRequestStockNotification.
                    ProductStockIconButton(
                        false,
                        onToggle = {
                            onRequestStockNotification(product)
                        }
                    )
                }
            }
        }
    }
}
